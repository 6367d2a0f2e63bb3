package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.ReChargeRecord;

import rx.Subscriber;

public interface ReChargeRecordModel {
    /**
     * 充值记录列表
     * @param context
     * @param token
     * @param type
     * @param page
     * @param subscriber
     */
    void loadReChargeRecord(Context context, String token, int type, int page, Subscriber<ReChargeRecord> subscriber);
}
