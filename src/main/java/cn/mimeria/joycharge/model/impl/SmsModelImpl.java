/*
 * Sends the SMS request through the HttpMethod API service and passes the observable straight to
 * toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.HttpResult;
import cn.mimeria.joycharge.model.SmsModel;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class SmsModelImpl extends BaseModelImpl implements SmsModel {
    @SuppressWarnings("unchecked")
    @Override
    public void loadSms(Context context, ApiService.SmsParameter parameter, Subscriber<Response<HttpResult>> subscriber) {
        // No HttpResultFunc map is applied here, so the subscriber receives the whole retrofit
        // Response wrapping HttpResult, including its status and headers.
        Observable observable = HttpMethod.getApiService(context).getSms(parameter);
        toSubscribe(observable, subscriber);
    }
}
