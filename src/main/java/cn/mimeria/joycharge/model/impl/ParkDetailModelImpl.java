/*
 * Fetches one park's details by parkId, token and position via getParkDetail, converts the reply
 * into a Park with HttpResultFunc, then calls toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.model.ParkDetailModel;

import rx.Observable;
import rx.Subscriber;

public class ParkDetailModelImpl extends BaseModelImpl implements ParkDetailModel {

    @Override
    public void loadParkDetail(Context context, String parkId, String token, double[] postion, Subscriber<Park> subscriber) {
        // The postion array is forwarded unchanged; its length and element order are not checked
        // here.
        Observable<Park> observable = HttpMethod.getApiService(context).getParkDetail(parkId, token, postion)
                .map(new HttpResultFunc<Park>());
        toSubscribe(observable, subscriber);
    }
}
