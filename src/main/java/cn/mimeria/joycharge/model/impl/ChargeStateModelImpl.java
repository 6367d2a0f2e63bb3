/*
 * Requests the charge state for a token through getChargeState, converts the reply with
 * HttpResultFunc into a Charge, and subscribes via toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Charge;
import cn.mimeria.joycharge.model.ChargeStateModel;

import rx.Observable;
import rx.Subscriber;

public class ChargeStateModelImpl extends BaseModelImpl implements ChargeStateModel {

    @Override
    public void loadChargeState(Context context, String token, Subscriber<Charge> subscriber) {
        // Only the token is sent; no id is passed for this lookup.
        Observable<Charge> observable = HttpMethod.getApiService(context).getChargeState(token)
                .map(new HttpResultFunc<Charge>());
        toSubscribe(observable, subscriber);
    }
}
