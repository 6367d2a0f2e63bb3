package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for UMeng's share image (com.umeng.socialize.media.UMImage); why: sharing services that
 * can't be had here. Nothing is sent anywhere, so the image is not kept.
 */
public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
