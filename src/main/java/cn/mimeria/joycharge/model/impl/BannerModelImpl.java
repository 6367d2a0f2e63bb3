/*
 * Fetches banners by calling getBanner on the service from HttpMethod, converting the reply
 * through HttpResultFunc into a List of Banner, then subscribing via the inherited toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Banner;
import cn.mimeria.joycharge.model.BannerModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class BannerModelImpl extends BaseModelImpl implements BannerModel {

    @Override
    public void loadBanner(Context context, Subscriber<List<Banner>> subscriber) {
        Observable<List<Banner>> observable = HttpMethod.getApiService(context).getBanner()
                .map(new HttpResultFunc<List<Banner>>());
        toSubscribe(observable, subscriber);
    }
}
