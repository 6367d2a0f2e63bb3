package cn.mimeria.joycharge.model;

import android.content.Context;

import okhttp3.ResponseBody;

import rx.Subscriber;

public interface LogoutModel {
    /**
     * 退出登录
     * @param context
     * @param token
     * @param subscriber
     */
    void loadLogout(Context context, String token, Subscriber<ResponseBody> subscriber);
}
