/*
 * Contract for loading recent parks from a token and a RecentParksParameter.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;

public interface RecentParkPresenter {
    void loadRecentPark(Context context, String token, ApiService.RecentParksParameter parksParameter);
}
