package com.luying.ui;

import android.app.Activity;

import com.luying.QrScan;

/**
 * Stand-in for the QR scan screen (com.luying.ui.CaptureActivity); why: the camera is a device.
 * In place of the camera, a run or a test calls setScanText: the shown scanner, or the next one
 * to resume, hands that text to the callback once.
 */
public class CaptureActivity extends Activity {
    private static String sText;
    private static CaptureActivity sShown;

    public static void setScanText(String text) {
        sText = text;
        if (sShown != null) {
            sShown.decode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sShown = this;
        decode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sShown = null;
    }

    private void decode() {
        if (sText != null) {
            String text = sText;
            sText = null;
            QrScan.getInstance().getCallBack().OnReceiveDecodeResult(this, text);
        }
    }
}
