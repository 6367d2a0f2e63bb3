/*
 * Loads one page of orders for a token via getOrders, converts the reply with HttpResultFunc, and
 * subscribes through the inherited toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Orders;
import cn.mimeria.joycharge.model.OrdersModel;

import rx.Observable;
import rx.Subscriber;

public class OrdersModelImpl extends BaseModelImpl implements OrdersModel {
    @Override
    public void loadOrders(Context context, String token, int page, int per, Subscriber<Orders> subscriber) {
        // The paged result arrives as a single Orders object rather than a list; page and per are
        // forwarded unchanged.
        Observable<Orders> observable = HttpMethod.getApiService(context).getOrders(token, page, per)
                .map(new HttpResultFunc<Orders>());
        toSubscribe(observable, subscriber);
    }
}
