package com.pingplusplus.android;

/**
 * Stand-in for Ping++ (com.pingplusplus.android.Pingpp); why: billing that can't be had here.
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;
}
