/*
 * Runs two sign-in paths, account login and third-party login, through one model and reports each
 * to its own view. Both success paths follow the same order: store the returned Login with
 * LoginManager, tell the view, then send user_login on the RxBus so other screens can react. A
 * failure goes only to the matching view's fail callback and stores nothing.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.model.LoginModel;
import cn.mimeria.joycharge.model.impl.LoginModelImpl;
import cn.mimeria.joycharge.presenter.LoginPresenter;
import cn.mimeria.joycharge.view.LoginView;
import cn.mimeria.joycharge.view.ThirdLoginView;

import rx.Subscriber;

public class LoginPresenterImpl implements LoginPresenter {

    private LoginView view;
    private LoginModel model;
    private ThirdLoginView thirdView;

    /**
     * loadLogin uses only view and loadThirdLogin uses only thirdView, so each must be set for the
     * method that is actually called.
     */
    public LoginPresenterImpl(LoginView view, ThirdLoginView thirdLoginView) {
        this.view = view;
        this.thirdView = thirdLoginView;
        model = new LoginModelImpl();
    }


    /**
     * 第三方登陆
     *
     * @param thirdLoginParameter
     */
    @Override
    public void loadThirdLogin(Context context, ApiService.ThirdLoginParameter thirdLoginParameter) {
        model.loadThirdLogin(context, thirdLoginParameter, new Subscriber<Login>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike ChangeUserInforPresenterImpl, no shared ErrorHandler is called here, so
                // all failure handling is left to the third-party view.
                thirdView.thirdLoginFail(e);
            }

            @Override
            public void onNext(Login login) {
                // Saving first means the user_login listeners run only after the new user has been
                // passed to LoginManager.
                LoginManager.getInstance().saveUser(login);//保存成功登陆的用户
                thirdView.showThirdLogin(login);
                RxBus.getInstance().send("user_login");
            }
        });
    }

    /**
     * 注册登陆
     *
     * @param param
     */
    @Override
    public void loadLogin(Context context, ApiService.LoginParameter param) {
        model.loadLogin(context, param, new Subscriber<Login>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                view.loginFail(e);
            }

            @Override
            public void onNext(Login login) {
                // This uses the same order as the third-party path: save the user, update the
                // view, then broadcast user_login.
                LoginManager.getInstance().saveUser(login);//保存成功登陆的用户
                view.showLoginSucess(login);
                RxBus.getInstance().send("user_login");
            }
        });

    }
}
