/*
 * Starts and ends charging sessions; each method builds its request from the API service obtained
 * via HttpMethod, maps the reply through HttpResultFunc into a Charge, and hands it to the
 * inherited toSubscribe. The two calls are independent here, and no order between them is
 * enforced.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Charge;
import cn.mimeria.joycharge.model.ChargeModel;

import rx.Observable;
import rx.Subscriber;

public class ChargeModelImpl extends BaseModelImpl implements ChargeModel {
    @Override
    public void loadStartCharge(Context context, String token, ApiService.StartChargeParameter startCharge, Subscriber<Charge> subscriber) {
        Observable<Charge> observable = HttpMethod.getApiService(context).getStartCharge(token, startCharge)
                .map(new HttpResultFunc<Charge>());
        toSubscribe(observable, subscriber);
    }

    @Override
    public void loadEndCharge(Context context, String token, String id, Subscriber<Charge> subscriber) {
        // Ending takes an id string rather than the start parameter object.
        Observable<Charge> observable = HttpMethod.getApiService(context).getEndCharge(token, id)
                .map(new HttpResultFunc<Charge>());
        toSubscribe(observable, subscriber);
    }
}
