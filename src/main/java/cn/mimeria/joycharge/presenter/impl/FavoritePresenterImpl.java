/*
 * Fetches the favorites of the user behind the token and passes each returned list to the view, or
 * the error to accessError. It only reads favorites; adding and removing them goes through
 * AddDeleteFavoritePresenterImpl.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Favorite;
import cn.mimeria.joycharge.model.FavoriteModel;
import cn.mimeria.joycharge.model.impl.FavoriteModelImpl;
import cn.mimeria.joycharge.presenter.FavoritePresenter;
import cn.mimeria.joycharge.view.FavoriteView;

import java.util.List;

import rx.Subscriber;

public class FavoritePresenterImpl implements FavoritePresenter {


    private FavoriteView view;
    private FavoriteModel model;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
        model = new FavoriteModelImpl();
    }

    /**
     * 查询用户收藏的地桩信息
     *
     * @param context 上下文
     * @param token   调接口用到的token用于验证用户
     */
    @Override
    public void loadFavorite(Context context, String token) {
        // An empty list is passed on like any other, so the view decides how to show that there
        // are no favorites.
        model.loadFavorite(context, token, new Subscriber<List<Favorite>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(List<Favorite> favorites) {
                view.showFavorite(favorites);
            }
        });
    }
}
