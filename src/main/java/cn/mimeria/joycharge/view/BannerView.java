/*
 * Adds a callback delivering a list of Banner to BaseView's error callback.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Banner;

import java.util.List;

public interface BannerView extends BaseView {
    void showBanner(List<Banner> banners);
}
