/*
 * Declares a success callback carrying a Login and a failure callback carrying a Throwable.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Login;

public interface LoginView  {

    void showLoginSucess(Login login);
    void loginFail(Throwable e);
}
