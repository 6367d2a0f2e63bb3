/*
 * Sends feedback text via getFeedbacks and passes the stream straight to toSubscribe; with no
 * HttpResultFunc step the subscriber receives the whole Response, including its HTTP status.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.model.FeedBacksModel;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class FeedBackModelImpl extends BaseModelImpl implements FeedBacksModel {

    @Override
    public void loadFeedBacks(Context context, String content, Subscriber<Response<okhttp3.ResponseBody>> subscriber) {
        Observable<Response<okhttp3.ResponseBody>> observable = HttpMethod.getApiService(context).getFeedbacks(content);
        toSubscribe(observable, subscriber);
    }
}
