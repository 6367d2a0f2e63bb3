/*
 * Requests recent parks for a token and a RecentParksParameter through the HttpMethod API service.
 * The emission is mapped with HttpResultFunc to List<Park>, and subscription and threading are
 * left to toSubscribe from BaseModelImpl.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.model.RecentParksModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RecentParkModelImpl extends BaseModelImpl implements RecentParksModel {
    @SuppressWarnings("unchecked")
    @Override
    public void loadRecentPark(Context context, String token, ApiService.RecentParksParameter parameter, Subscriber<List<Park>> subscriber) {
        Observable observable = HttpMethod.getApiService(context).getRecentParks(token, parameter)
                .map(new HttpResultFunc<List<Park>>());
        toSubscribe(observable, subscriber);
    }
}
