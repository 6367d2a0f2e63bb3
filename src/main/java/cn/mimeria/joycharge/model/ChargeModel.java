package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.Charge;

import rx.Subscriber;

/**
 * Starting takes a StartChargeParameter and ending takes only an id; both need the token and
 * deliver a Charge.
 */
public interface ChargeModel {
    /**
     * 显示开始充电的信息
     * @param context
     * @param token
     * @param startCharge
     * @param subscriber
     */
    void loadStartCharge(Context context, String token, ApiService.StartChargeParameter startCharge, Subscriber<Charge> subscriber);

    /**
     * 显示结束充电的信息
     * @param context
     * @param token
     * @param id
     * @param subscriber
     */
    void loadEndCharge(Context context, String token, String id, Subscriber<Charge> subscriber);
}
