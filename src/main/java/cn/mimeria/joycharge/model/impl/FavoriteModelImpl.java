/*
 * Fetches the favorites for a token through getFavorites, converts the reply with HttpResultFunc
 * into a List of Favorite, and hands it to the inherited toSubscribe.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Favorite;
import cn.mimeria.joycharge.model.FavoriteModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class FavoriteModelImpl extends BaseModelImpl implements FavoriteModel {

    @Override
    public void loadFavorite(Context context, String token, Subscriber<List<Favorite>> subscriber) {
        Observable<List<Favorite>> observable = HttpMethod.getApiService(context).getFavorites(token)
                .map(new HttpResultFunc<List<Favorite>>());
        toSubscribe(observable, subscriber);
    }
}
