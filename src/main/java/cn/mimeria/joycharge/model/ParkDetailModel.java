package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Park;

import rx.Subscriber;

public interface ParkDetailModel {
    /**
     * 显示充电站的详细信息
     * @param context
     * @param parkId
     * @param token
     * @param postion
     * @param subscriber
     */
    void loadParkDetail(Context context, String parkId, String token, double[] postion, Subscriber<Park> subscriber);
}
