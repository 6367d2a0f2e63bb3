/*
 * Issues the unlock call for a charging point: token and id go to getUnlocked, the reply becomes a
 * Charge via HttpResultFunc, and toSubscribe delivers it.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Charge;
import cn.mimeria.joycharge.model.ChargeUnlockedModel;

import rx.Observable;
import rx.Subscriber;

public class ChargeUnlockedModelImpl extends BaseModelImpl implements ChargeUnlockedModel {

    @Override
    public void loadChargeUnlocked(Context context, String token, String id, Subscriber<Charge> subscriber) {
        Observable<Charge> observable = HttpMethod.getApiService(context).getUnlocked(token, id)
                .map(new HttpResultFunc<Charge>());
        toSubscribe(observable, subscriber);
    }
}
