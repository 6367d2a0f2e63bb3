package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for UMeng's share panel (com.umeng.socialize.ShareAction); why: sharing services that
 * can't be had here. open shows the platforms; the chosen one is reported shared to the callback.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * This stub drops the page, unlike UMeng, which shares it.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        new AlertDialog.Builder(activity)
                .setTitle(text)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is reported shared though nothing is sent, unlike UMeng,
                        // which shares through that platform.
                        listener.onStart(platforms[which]);
                        listener.onResult(platforms[which]);
                    }
                })
                .show();
    }
}
