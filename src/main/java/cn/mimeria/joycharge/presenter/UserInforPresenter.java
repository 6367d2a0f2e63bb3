/*
 * Contract for loading user information and for signing, each keyed by a token.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

public interface UserInforPresenter {
    void loadUserInfor(Context context, String token);
    void loadSigned(Context context, String token);
}
