/*
 * Presenter for loading user data. loadUserInfor and loadSigned each call the UserInforModelImpl
 * made in the constructor and get back a Login. On success the Login is stored through
 * LoginManager and then shown; on failure the error goes to accessError. Both share one view, so
 * each passes a tag, 0 or 1, that tells the view which request answered.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.model.UserInforModel;
import cn.mimeria.joycharge.model.impl.UserInforModelImpl;
import cn.mimeria.joycharge.presenter.UserInforPresenter;
import cn.mimeria.joycharge.view.UserInforView;

import rx.Subscriber;

/**
 * 用户信息Presenter
 */
public class UserInforPresenterImpl implements UserInforPresenter {
    private UserInforView view;
    private UserInforModel model;
    public UserInforPresenterImpl(UserInforView view) {
        this.view = view;
        model=new UserInforModelImpl();
    }

    @Override
    public void loadUserInfor(Context context, String token) {
        // The token is forwarded unchanged; this request tags its callbacks with 0.
        model.loadUserInfor(context, token, new Subscriber<Login>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Tag 0 tells the view this error came from loadUserInfor.
                view.accessError(e,0);
            }

            @Override
            public void onNext(Login login) {
                // The save runs before showUserInfor, so the view is only told after LoginManager
                // has been given the new Login.
                LoginManager.getInstance().saveUser(login);
                view.showUserInfor(login,0);
            }
        });

    }

    @Override
    public void loadSigned(Context context, String token) {
        // Same flow as loadUserInfor, but tagged 1 in both callbacks.
        model.loadSigned(context, token, new Subscriber<Login>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Tag 1 tells the view this error came from loadSigned.
                view.accessError(e,1);
            }

            @Override
            public void onNext(Login login) {
                // This path also replaces the saved user with the Login it returns, before the
                // view is notified.
                LoginManager.getInstance().saveUser(login);
                view.showUserInfor(login,1);
            }
        });

    }
}
