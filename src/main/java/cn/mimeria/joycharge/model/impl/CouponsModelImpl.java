/*
 * Loads coupons for a token and a type string via getCoupons, converting the reply into a List of
 * Coupons with HttpResultFunc before toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Coupons;
import cn.mimeria.joycharge.model.CouponsModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CouponsModelImpl extends BaseModelImpl implements CouponsModel {
    @Override
    public void loadCoupons(Context context, String token, String type, Subscriber<List<Coupons>> subscriber) {
        // type is passed through without any check on its value.
        Observable<List<Coupons>> observable = HttpMethod.getApiService(context).getCoupons(token, type)
                .map(new HttpResultFunc<List<Coupons>>());
        toSubscribe(observable, subscriber);
    }
}
