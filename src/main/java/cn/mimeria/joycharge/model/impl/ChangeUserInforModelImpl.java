/*
 * Sends a user-profile update: the token and field map go to getChangeUserInfo, and the reply is
 * converted by HttpResultFunc into a Login.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.model.ChangeUserInforModel;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ChangeUserInforModelImpl extends BaseModelImpl implements ChangeUserInforModel {

    @Override
    public void loadChangeUserInfor(Context context, String token, Map<String, String> map, Subscriber<Login> subscriber) {
        // The map is forwarded as given; its keys and values are not checked here.
        Observable<Login> observable = HttpMethod.getApiService(context).getChangeUserInfo(token, map)
                .map(new HttpResultFunc<Login>());
        toSubscribe(observable, subscriber);
    }
}
