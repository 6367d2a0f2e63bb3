package com.luying;

import android.content.Context;

/**
 * Stand-in for the QR scan module's callback (com.luying); why: the scanner is a camera device.
 * context is the CaptureActivity that read the text.
 */
public interface IScanModuleCallBack {
    void OnReceiveDecodeResult(Context context, String result);
}
