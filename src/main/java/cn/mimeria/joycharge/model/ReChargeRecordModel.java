package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.ReChargeRecord;

import rx.Subscriber;

public interface ReChargeRecordModel {
    /**
     * 充值记录列表
     * @param context
     * @param token
     * @param page
     * @param per
     * @param subscriber
     */
    void loadReChargeRecord(Context context, String token, int page, int per, Subscriber<ReChargeRecord> subscriber);
}
