package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.Park;

import java.util.List;

import rx.Subscriber;

public interface RecentParksModel {
    /**
     * 附近充电站列表
     * @param context
     * @param token
     * @param parameter
     * @param subscriber
     */
    void loadRecentPark(Context context, String token, ApiService.RecentParksParameter parameter, Subscriber<List<Park>> subscriber);
}
