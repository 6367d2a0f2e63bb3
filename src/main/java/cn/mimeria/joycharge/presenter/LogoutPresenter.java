/*
 * Contract for logging out, identified only by the login token.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

public interface LogoutPresenter {
    void loadLogout(Context context, String loginToken);
}
