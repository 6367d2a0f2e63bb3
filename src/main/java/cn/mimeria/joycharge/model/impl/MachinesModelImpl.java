/*
 * Looks up a charging machine by its number through getMachines, maps the reply to Machines with
 * HttpResultFunc, and hands it to toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Machines;
import cn.mimeria.joycharge.model.MachinesModel;

import rx.Observable;
import rx.Subscriber;

public class MachinesModelImpl extends BaseModelImpl implements MachinesModel {
    @Override
    public void loadMachines(Context context, String number, Subscriber<Machines> subscriber) {
        Observable<Machines> observable = HttpMethod.getApiService(context).getMachines(number)
                .map(new HttpResultFunc<Machines>());
        toSubscribe(observable, subscriber);
    }
}
