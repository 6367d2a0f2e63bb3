package com.pingplusplus.ui;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.Pingpp;

/**
 * Stand-in for Ping++'s payment screen (com.pingplusplus.ui.PingppUI); why: billing that can't be
 * had here. A payment answers "cancel" (unpaid); only a test's own setPaid(true) makes it answer
 * "success".
 */
public class PingppUI {
    private static boolean paid;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Every channel is the same here, so there is nothing to restrict.
     */
    public static void enableChannels(String... channels) {
    }

    public static void createPay(Activity activity, String charge, PaymentHandler handler) {
        Intent intent = new Intent();
        intent.putExtra("code", Pingpp.REQUEST_CODE_PAYMENT);
        intent.putExtra("result", paid ? "success" : "cancel");
        if (!paid) {
            intent.putExtra("error_msg", "user_cancelled");
        }
        handler.handlePaymentResult(intent);
    }
}
