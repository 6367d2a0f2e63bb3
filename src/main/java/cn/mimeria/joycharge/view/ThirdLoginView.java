/*
 * Declares a success callback carrying a Login and a failure callback carrying a Throwable.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Login;

public interface ThirdLoginView {
    void showThirdLogin(Login login);
    void thirdLoginFail(Throwable e);
}
