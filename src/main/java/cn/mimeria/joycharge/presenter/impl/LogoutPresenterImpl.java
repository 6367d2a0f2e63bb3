/*
 * Sends a logout request with the user's token and tells the view when a response body arrives,
 * without reading it. Nothing here touches LoginManager or the RxBus; the view callbacks are the
 * only effects.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.model.LogoutModel;
import cn.mimeria.joycharge.model.impl.LogoutModelImpl;
import cn.mimeria.joycharge.presenter.LogoutPresenter;
import cn.mimeria.joycharge.view.LogoutView;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class LogoutPresenterImpl implements LogoutPresenter {

    private LogoutView view;
    private LogoutModel model;

    public LogoutPresenterImpl(LogoutView view) {
        this.view = view;
        model = new LogoutModelImpl();
    }

    /**
     * 登出
     * @param context 上下文
     * @param token  把token作为参数传到服务器验证用户登出
     */
    @Override
    public void loadLogout(Context context, String token) {
        model.loadLogout(context, token, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Any emitted body counts as a successful logout, while errors go to accessError
                // instead.
                view.showLogoutSucess();
            }
        });
    }
}
