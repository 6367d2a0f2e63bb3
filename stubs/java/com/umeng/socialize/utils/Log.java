package com.umeng.socialize.utils;

/**
 * Stand-in for UMeng's log helper (com.umeng.socialize.utils.Log); why: part of sharing services
 * that can't be had here.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
