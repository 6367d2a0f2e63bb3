package cn.mimeria.joycharge.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        // The status bar colour can be set from Lollipop on; older releases keep theirs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }
}
