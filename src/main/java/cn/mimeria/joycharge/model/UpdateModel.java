package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Update;

import rx.Subscriber;

public interface UpdateModel {

    /**
     * 展示更新的信息
     * @param context
     * @param platform
     * @param versionNo
     * @param subscriber
     */
    void loadUpdateInfo(Context context, String platform, String versionNo, Subscriber<Update> subscriber);
}
