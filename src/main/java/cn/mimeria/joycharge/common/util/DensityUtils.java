/*
 * Reads the density and pixel size from the display metrics of the context's resources.
 */
package cn.mimeria.joycharge.common.util;

import android.content.Context;

public class DensityUtils {

    public static int px2dp(Context context, float pxValue) {
        // Adding 0.5 before truncating rounds to the nearest value: 301 px at density 2.0 gives
        // 150.5 + 0.5, which becomes 151 dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
