/*
 * Contract for adding or removing a favorite, given a token and an AddDeleteParemter.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;

public interface AddDeleteFavoritePresenter {
    void loadAddDelete(Context context, String token,ApiService.AddDeleteParemter paremter);
}
