package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Login;

import rx.Subscriber;

public interface UserInforModel {
    /**
     *  显示用户信息
     * @param context
     * @param token
     * @param subscriber
     */
    void loadUserInfor(Context context, String token, Subscriber<Login> subscriber);

    /**
     * 显示签名的信息
     * @param context
     * @param token
     * @param subscriber
     */
    void loadSigned(Context context, String token, Subscriber<Login> subscriber);
}
