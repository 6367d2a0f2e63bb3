/*
 * Favorite add/delete call: the token and parameter object go in, and the raw ResponseBody comes
 * back through the Subscriber.
 */
package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;

import okhttp3.ResponseBody;

import rx.Subscriber;

public interface AddDeleteFavoriteModel {
    void loadAddDeleteFavorite(Context context, String token, ApiService.AddDeleteParemter paremter, Subscriber<ResponseBody> subscriber);
}
