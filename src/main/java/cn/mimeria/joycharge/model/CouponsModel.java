package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Coupons;

import java.util.List;

import rx.Subscriber;

public interface CouponsModel {
    /**
     * 显示优惠券列表
     * @param context
     * @param token
     * @param type
     * @param subscriber
     */
    void loadCoupons(Context context, String token, String type, Subscriber<List<Coupons>> subscriber);
}
