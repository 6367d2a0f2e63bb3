package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Charge;

import rx.Subscriber;

public interface ChargeStateModel {
    /**
     * 显示充电状态
     * @param context
     * @param token
     * @param subscriber
     */
    void loadChargeState(Context context, String token, Subscriber<Charge> subscriber);
}
