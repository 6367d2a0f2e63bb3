/*
 * Performs both login paths, code-based via getLogin and third-party via getThirdLogin, each
 * converting the reply into a Login with HttpResultFunc and delivering it through the inherited
 * toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.model.LoginModel;

import rx.Observable;
import rx.Subscriber;

public class LoginModelImpl extends BaseModelImpl implements LoginModel {
    @Override
    public void loadLogin(Context context, ApiService.LoginParameter loginParameter, Subscriber<Login> subscriber) {
        // No token is sent here; the call takes only the login parameter object.
        Observable<Login> observable = HttpMethod.getApiService(context).getLogin(loginParameter)
                .map(new HttpResultFunc<Login>());
        toSubscribe(observable,subscriber);
    }

    @Override
    public void loadThirdLogin(Context context, ApiService.ThirdLoginParameter thirdLoginParameter, Subscriber<Login> subscriber) {
        // Same pipeline as loadLogin; only the parameter type and the service method differ.
        Observable<Login> observable = HttpMethod.getApiService(context).getThirdLogin(thirdLoginParameter)
                .map(new HttpResultFunc<Login>());
        toSubscribe(observable,subscriber);
    }

}
