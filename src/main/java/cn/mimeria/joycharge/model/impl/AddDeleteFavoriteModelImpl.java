/*
 * Sends the favorite add/delete request through the API service from HttpMethod and passes the
 * stream to the inherited toSubscribe without any result mapping.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.model.AddDeleteFavoriteModel;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public class AddDeleteFavoriteModelImpl extends BaseModelImpl implements AddDeleteFavoriteModel {

    @Override
    public void loadAddDeleteFavorite(Context context, String token, ApiService.AddDeleteParemter paremter, Subscriber<ResponseBody> subscriber) {
        // Raw Observable with no HttpResultFunc step, so the subscriber gets exactly what
        // getAddDelete emits.
        Observable observable = HttpMethod.getApiService(context).getAddDelete(token, paremter);
        toSubscribe(observable, subscriber);
    }
}
