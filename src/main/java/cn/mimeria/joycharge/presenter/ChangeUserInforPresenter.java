/*
 * Contract for changing user information, passed as a string-to-string map along with the token.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

import java.util.Map;

public interface ChangeUserInforPresenter {
    void loadChangeUserInfor(Context context, String token, Map<String, String> infor);
}
