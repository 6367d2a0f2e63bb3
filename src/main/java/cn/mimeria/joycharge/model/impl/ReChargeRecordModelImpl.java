/*
 * Requests a page of recharge records for a token through the HttpMethod API service. The emission
 * is mapped with HttpResultFunc to one ReChargeRecord and passed, with the caller's Subscriber, to
 * toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.ReChargeRecord;
import cn.mimeria.joycharge.model.ReChargeRecordModel;

import rx.Observable;
import rx.Subscriber;

public class ReChargeRecordModelImpl extends BaseModelImpl implements ReChargeRecordModel {
    @SuppressWarnings("unchecked")
    @Override
    public void loadReChargeRecord(Context context, String token, int page, int per, Subscriber<ReChargeRecord> subscriber) {
        Observable observable = HttpMethod.getApiService(context)
                .getReChargeRecord(token, page, per)
                .map(new HttpResultFunc<ReChargeRecord>());
        toSubscribe(observable, subscriber);
    }
}
