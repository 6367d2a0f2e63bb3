package com.umeng.socialize.media;

/**
 * Stand-in for UMeng's shared web page (com.umeng.socialize.media.UMWeb); why: sharing services
 * that can't be had here. Nothing is sent anywhere, so the page's details are not kept.
 */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
