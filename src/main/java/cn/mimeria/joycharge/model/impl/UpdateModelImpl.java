/*
 * Asks the HttpMethod API service for update information, given a platform and a version number.
 * The emission is mapped with HttpResultFunc to an Update and passed, with the caller's
 * Subscriber, to toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Update;
import cn.mimeria.joycharge.model.UpdateModel;

import rx.Observable;
import rx.Subscriber;

public class UpdateModelImpl extends BaseModelImpl implements UpdateModel {
    @SuppressWarnings("unchecked")
    @Override
    public void loadUpdateInfo(Context context, String platform, String versionNo, Subscriber<Update> subscriber) {
        Observable observable = HttpMethod.getApiService(context).getUpdate(platform, versionNo)
                .map(new HttpResultFunc<Update>());
        toSubscribe(observable, subscriber);
    }
}
