package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Charge;

import rx.Subscriber;

public interface ChargeUnlockedModel {
    /**
     * 解锁的电桩样式
     *
     * @param context
     * @param token
     * @param id
     * @param subscriber
     */
    void loadChargeUnlocked(Context context, String token, String id, Subscriber<Charge> subscriber);
}
