/*
 * Contract for loading banner data, which needs only a Context.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

public interface BannerPresenter {
    void loadBanner(Context context);
}
