/*
 * SMS request whose Subscriber receives the full retrofit Response wrapping HttpResult, so the
 * status code and headers stay available to the caller.
 */
package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.HttpResult;

import retrofit2.Response;

import rx.Subscriber;

public interface SmsModel {
    /**
     * 获取验证码
     * @param context
     * @param params
     * @param subscriber
     */
    void loadSms(Context context, ApiService.SmsParameter params, Subscriber<Response<HttpResult>> subscriber);
}
