package com.pingplusplus.ui;

import android.content.Intent;

/**
 * Stand-in for Ping++'s result handler (com.pingplusplus.ui.PaymentHandler); why: billing that
 * can't be had here. The intent's extras: code, result, error_msg, extra_msg.
 */
public interface PaymentHandler {
    void handlePaymentResult(Intent intent);
}
