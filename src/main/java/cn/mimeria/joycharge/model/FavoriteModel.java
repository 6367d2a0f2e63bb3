package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Favorite;

import java.util.List;

import rx.Subscriber;

public interface FavoriteModel {
    /**
     * 显示收藏列表
     * @param context
     * @param token
     * @param subscriber
     */
    void loadFavorite(Context context, String token, Subscriber<List<Favorite>> subscriber);
}
