package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Login;

import java.util.Map;

import rx.Subscriber;

public interface ChangeUserInforModel {
    /**
     * 修改用户信息
     * @param context
     * @param token
     * @param map
     * @param subscriber
     */
    void loadChangeUserInfor(Context context, String token, Map<String, String> map, Subscriber<Login> subscriber);
}
