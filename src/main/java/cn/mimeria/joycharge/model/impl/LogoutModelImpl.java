/*
 * Sends the logout call for a token; the ResponseBody from getLogout reaches the subscriber
 * unmapped, since no HttpResultFunc step is applied.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.model.LogoutModel;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public class LogoutModelImpl extends BaseModelImpl implements LogoutModel {
    @Override
    public void loadLogout(Context context, String token, Subscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = HttpMethod.getApiService(context).getLogout(token);
        toSubscribe(observable, subscriber);
    }
}
