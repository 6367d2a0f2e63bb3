package com.blankj.utilcode.utils;

import android.content.res.Resources;

/**
 * Stand-in for AndroidUtilCode's ScreenUtils (com.blankj.utilcode.utils); why: a library not
 * served under this name. Reads the system display, so no init is needed.
 */
public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
