package com.umeng.socialize.utils;

import android.app.Dialog;

/**
 * Stand-in for UMeng's dialog helper (com.umeng.socialize.utils.SocializeUtils); why: part of
 * sign-in services that can't be had here.
 */
public class SocializeUtils {
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
