/*
 * Banner-list fetch that needs only a Context; results reach the caller through the Subscriber as
 * a List of Banner.
 */
package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Banner;

import java.util.List;

import rx.Subscriber;

public interface BannerModel {
    /**
     * 显示bannerr列表
     * @param context
     * @param subscriber
     */
    void loadBanner(Context context, Subscriber<List<Banner>> subscriber);
}
