/*
 * Fetches lists of parks through the API service that HttpMethod returns for a Context, with one
 * method for each kind of query parameter. Each method builds the service call, maps its emission
 * with HttpResultFunc to List<Park>, and hands the result to the caller's Subscriber. The first
 * three methods leave subscription to toSubscribe from BaseModelImpl. The last three chain
 * subscribeOn(Schedulers.io()) and observeOn(AndroidSchedulers.mainThread()) themselves before
 * subscribing. No state is kept between calls, so the methods can be called in any order.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.model.ParksModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParksModelImpl extends BaseModelImpl implements ParksModel {
    /**
     * Passing a raw Observable to a typed Subscriber makes the compiler warn about an unchecked
     * conversion, and this annotation hides that warning; the same holds for each method below.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void loadParks(Context context, ApiService.ParkParameter park,
                          Subscriber<List<Park>> subscriber) {
        Observable observable = HttpMethod.getApiService(context).getParks(park)
                .map(new HttpResultFunc<List<Park>>());
        toSubscribe(observable, subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadParkstRP(Context context, ApiService.ParkRecentParameter park, Subscriber<List<Park>> subscriber) {
        Observable observable = HttpMethod.getApiService(context).getParksRecent(park)
                .map(new HttpResultFunc<List<Park>>());
        toSubscribe(observable, subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadgetFirstPageParks(Context context,  ApiService.FirstParkParameter park, Subscriber<List<Park>> subscriber) {
        Observable observable = HttpMethod.getApiService(context).getFirstPageParks(park)
                .map(new HttpResultFunc<List<Park>>());
        toSubscribe(observable, subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadChooseParks(Context context, ApiService.ChooseRxBusParmeter stationParameter, Subscriber<List<Park>> subscriber) {
        // Unlike the methods above, this one sets threading inline: the request runs on an RxJava
        // io thread, and the subscriber's callbacks arrive on the Android main thread.
        HttpMethod.getApiService(context).getChooseParks(stationParameter)
                .map(new HttpResultFunc<List<Park>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadMapParks(Context context, ApiService.MapParksParemter paremter, Subscriber<List<Park>> subscriber) {
        HttpMethod.getApiService(context).getMapParks(paremter)
                .map(new HttpResultFunc<List<Park>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadChooseMapParks(Context context, ApiService.ChooseParksParemter paremter, Subscriber<List<Park>> subscriber) {
        HttpMethod.getApiService(context).getChooseMapParks(paremter)
                .map(new HttpResultFunc<List<Park>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
}
