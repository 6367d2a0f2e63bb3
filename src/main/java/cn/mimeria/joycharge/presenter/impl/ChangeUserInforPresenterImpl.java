/*
 * Submits changed user fields with the token. On success it makes the returned Login the stored
 * user, tells the view and sends a change_user_infor_success event on the RxBus for other screens.
 * On failure the error goes first to the shared ErrorHandler with the captured context and then to
 * the view's changeUserInforFail.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.model.ChangeUserInforModel;
import cn.mimeria.joycharge.model.impl.BaseModelImpl;
import cn.mimeria.joycharge.model.impl.ChangeUserInforModelImpl;
import cn.mimeria.joycharge.presenter.ChangeUserInforPresenter;
import cn.mimeria.joycharge.view.ChangeUserInforView;

import java.util.Map;

import rx.Subscriber;

public class ChangeUserInforPresenterImpl extends BaseModelImpl implements ChangeUserInforPresenter {

    private ChangeUserInforView view;
    private ChangeUserInforModel model;


    public ChangeUserInforPresenterImpl(ChangeUserInforView view) {
        this.view = view;
        this.model = new ChangeUserInforModelImpl();
    }

    /**
     * 更改用户信息
     *
     * @param token
     * @param user
     */
    @Override
    public void loadChangeUserInfor(final Context context, String token, Map<String, String> user) {

        // context is declared final so that the anonymous subscriber can hand it to ErrorHandler
        // in onError.
        model.loadChangeUserInfor(context, token, user, new Subscriber<Login>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The common handler runs before the view callback, so whatever generic handling
                // it does happens before the screen's own failure handling.
                ErrorHandler.handleError(e, context);
                view.changeUserInforFail(e);
            }

            @Override
            public void onNext(Login login) {
                // Saving before notifying the view and sending the bus event means that code
                // reacting to either one runs after saveUser has returned.
                LoginManager.getInstance().saveUser(login);
                view.showChangUserInfosucess(login);
                RxBus.getInstance().send("change_user_infor_success");
            }
        });
    }
}
