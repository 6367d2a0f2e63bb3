/*
 * Loads the user's information, or performs signing, for a token through the HttpMethod API
 * service. Each call is mapped with HttpResultFunc to a Login for the caller's Subscriber.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.model.UserInforModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInforModelImpl extends BaseModelImpl implements UserInforModel {
    @SuppressWarnings("unchecked")
    @Override
    public void loadUserInfor(Context context, String token, Subscriber<Login> subscriber) {
        Observable observable = HttpMethod.getApiService(context).getUserInfor(token)
                .map(new HttpResultFunc<Login>());
        toSubscribe(observable, subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadSigned(Context context, String authToken, Subscriber<Login> subscriber) {
        // Threading is set inline here rather than through toSubscribe: the call runs on an RxJava
        // io thread, and the subscriber is notified on the Android main thread.
        HttpMethod.getApiService(context).getSigned(authToken)
                .map(new HttpResultFunc<Login>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
