package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Update;

import rx.Subscriber;

public interface UpdateModel {

    /**
     * 展示更新的信息
     * @param context
     * @param currVersion
     * @param os
     * @param subscriber
     */
    void loadUpdateInfo(Context context, String currVersion, String os, Subscriber<Update> subscriber);
}
