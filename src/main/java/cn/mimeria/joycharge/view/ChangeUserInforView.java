/*
 * Declares a success callback carrying a Login and a failure callback carrying a Throwable.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Login;

/**
 * 修改用户信息回调
 */

public interface ChangeUserInforView {
    void showChangUserInfosucess(Login login);
    void changeUserInforFail(Throwable e);
}
