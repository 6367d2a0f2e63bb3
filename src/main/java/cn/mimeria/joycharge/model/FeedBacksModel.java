package cn.mimeria.joycharge.model;

import android.content.Context;

import retrofit2.Response;

import rx.Subscriber;

public interface FeedBacksModel {
    /**
     * 意见反馈
     * @param context
     * @param content
     * @param subscriber
     */
    void loadFeedBacks(Context context, String content, Subscriber<Response<okhttp3.ResponseBody>> subscriber);
}
