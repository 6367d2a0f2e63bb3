/*
 * Lets subclasses run code that needs Android runtime permissions. performCodeWithPermission
 * either calls back at once or stores the callback and asks the system. onRequestPermissionsResult
 * then reports the answer to that stored callback. Only one pending callback is kept, so a second
 * request made before the answer replaces the first.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.mimeria.joycharge.common.util.ToastUtils;

public class BasePermissionActivity extends BaseActivity {
    /**
     * Request code that marks answers as coming from performCodeWithPermission.
     */
    private static final int PERMISSION_REQUEST = 1;
    private PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }

    /**
     * Runs callback.hasPermission() once all permissions are granted. Otherwise it shows the
     * rationale, asks for them and calls back from onRequestPermissionsResult.
     */
    protected void performCodeWithPermission(String rationale, PermissionCallback callback, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Kept for onRequestPermissionsResult, because the system answers asynchronously.
                permissionCallback = callback;
                ToastUtils.getInstance().showPromptToast(rationale);
                // Asks for the whole list rather than just the first missing permission, so a
                // single answer covers all of them.
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
                return;
            }
        }
        callback.hasPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Any single denial turns granted false; for example, results [granted, denied] give
            // false, and noPermission runs.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionCallback.hasPermission();
        } else {
            permissionCallback.noPermission();
        }
    }
}
