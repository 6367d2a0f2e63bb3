package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for UMeng's WeChat callback screen (com.umeng.weixin.callback.WXCallbackActivity); why:
 * WeChat sign-in and sharing can't be had here, so no callback ever comes: it just closes.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
