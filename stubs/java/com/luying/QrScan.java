package com.luying;

import android.app.Activity;
import android.content.Intent;

import com.luying.ui.CaptureActivity;

/**
 * Stand-in for the QR scan module (com.luying); why: the scanner is a camera device. launchScan
 * opens CaptureActivity, which hands the callback the text given to CaptureActivity.setScanText.
 */
public class QrScan {
    private static QrScan instance;
    private IScanModuleCallBack callBack;

    public static QrScan getInstance() {
        if (instance == null) {
            instance = new QrScan();
        }
        return instance;
    }

    public void launchScan(Activity activity, IScanModuleCallBack callBack) {
        this.callBack = callBack;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    public IScanModuleCallBack getCallBack() {
        return callBack;
    }

    /**
     * The stand-in's scanner never stops reading: the next text set is handed over at once.
     */
    public void restartScan(CaptureActivity activity) {
    }

    /**
     * activity is null when no scan ran (ChargeNumberActivity's typed number).
     */
    public void finishScan(CaptureActivity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
