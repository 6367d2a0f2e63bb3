package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for UMeng's social API (com.umeng.socialize.UMShareAPI); why: sign-in services that
 * can't be had here. getPlatformInfo answers with the profile a test gives setPlatformInfo (keys
 * such as name, iconurl, uid, unionid), else the sign-in is cancelled.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private static Map<String, String> platformInfo;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public static void setPlatformInfo(Map<String, String> info) {
        platformInfo = info;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (platformInfo != null) {
            listener.onComplete(platform, 0, platformInfo);
        } else {
            listener.onCancel(platform, 0);
        }
    }

    /**
     * No partner app answers here, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
