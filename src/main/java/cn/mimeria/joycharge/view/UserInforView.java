/*
 * Both callbacks carry an int type; it does not extend BaseView.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Login;

public interface UserInforView  {
    void showUserInfor(Login login, int type);
    void accessError(Throwable e, int type);
}
