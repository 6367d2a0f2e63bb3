/*
 * Sends a request to add or remove a favorite for the caller's token and parameter through a model
 * that this presenter creates. On success the view's showFavorite is called, and on failure the
 * error goes to favoriteFail; the body of the response is never read.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.model.AddDeleteFavoriteModel;
import cn.mimeria.joycharge.model.impl.AddDeleteFavoriteModelImpl;
import cn.mimeria.joycharge.presenter.AddDeleteFavoritePresenter;
import cn.mimeria.joycharge.view.AddDeleteFavoriteView;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class AddDeleteFavoritePresenterImpl implements AddDeleteFavoritePresenter {

    private AddDeleteFavoriteView view;
    private AddDeleteFavoriteModel model;

    public AddDeleteFavoritePresenterImpl(AddDeleteFavoriteView view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter owns its own model
        // instance.
        model = new AddDeleteFavoriteModelImpl();
    }


    /**
     * 收藏或是取消收藏
     *
     * @param context
     * @param token
     * @param paremter
     */
    @Override
    public void loadAddDelete(Context context, String token, ApiService.AddDeleteParemter paremter) {
        // onCompleted is empty, so the view hears only about an emitted item or an error, and a
        // stream that completes without emitting anything updates nothing.
        model.loadAddDeleteFavorite(context, token, paremter, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.favoriteFail(e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                view.showFavorite();
            }
        });
    }
}
