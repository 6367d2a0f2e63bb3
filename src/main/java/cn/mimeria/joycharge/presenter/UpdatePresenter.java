/*
 * Contract for loading update information for a platform and a version number.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

public interface UpdatePresenter {
    void loadUpdateInfo(Context context, String platform, String versionNo);
}
