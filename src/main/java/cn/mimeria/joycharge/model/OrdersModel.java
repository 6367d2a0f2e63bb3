package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Orders;

import rx.Subscriber;

public interface OrdersModel {

    /**
     * 显示订单列表
     * @param context
     * @param token
     * @param page
     * @param per
     * @param subscriber
     */
    void loadOrders(Context context, String token, int page, int per, Subscriber<Orders> subscriber);
}
