/*
 * Contract for requesting an SMS from an SmsParameter.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;

public interface SmsPresenter {
    void loadSms(Context context, ApiService.SmsParameter smsParameter);
}
