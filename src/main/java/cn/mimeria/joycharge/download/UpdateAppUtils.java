/*
 * Builds an update check from the local version and a server version through chained setters that
 * each return this. update() must come last because it reads what they stored. If the server
 * version is newer, it shows a non-cancelable UpdateDialog. The dialog's confirm button starts the
 * APK download through DownloadApkUtil, and its cancel button finishes the calling activity when
 * the update is forced.
 */
package cn.mimeria.joycharge.download;

import android.app.Activity;
import android.content.Context;

public class UpdateAppUtils {
    private Context context;
    private int localVersionCode; //本地应用版本号
    private String localVersionName; //本地应用版本名称
    private int serverVersionCode; //服务器应用版本号
    private String serverVersionName = ""; //服务器应用版本名称
    /**
     * The empty default makes downloadApk return without queuing anything if no path was given.
     */
    private String apkPath = "";
    private int check;
    private boolean forcedUpdate; //强更标示

    public UpdateAppUtils(Context context, int localVersionCode, String localVersionName) {
        this.context = context;
        this.localVersionCode = localVersionCode;
        this.localVersionName = localVersionName;
    }

    public static UpdateAppUtils from(Activity context, int localVersionCode, String localVersionName) {
        return new UpdateAppUtils(context, localVersionCode, localVersionName);
    }

    public UpdateAppUtils serverVersion(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        // Strips the dots and parses the rest, so "1.2.3" becomes 123, and this replaces any code
        // set by serverVersion. A name holding other non-digit characters throws
        // NumberFormatException.
        String num = serverVersionName.replaceAll("\\.", "");
        this.serverVersionCode = Integer.parseInt(num);
        this.serverVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils apkType(boolean forcedUpdate) {
        // Only ever turns the flag on; passing false keeps an earlier true.
        if (forcedUpdate) {
            this.forcedUpdate = true;
        }
        return this;
    }

    public UpdateAppUtils apkPath(String path) {
        if (path != null) {
            this.apkPath = path;
        }
        return this;
    }

    public void update() {
        // An equal or older server version shows nothing.
        if (localVersionCode < serverVersionCode) {
            toUpdate();
        }
    }

    private void toUpdate() {

        UpdateDialog updateDialog = new UpdateDialog(context, 0, new Callback() {
            @Override
            public void callback(int position) {
                switch (position) {
                    case 0:
                        // The cast needs an Activity context, which from() ensures.
                        if (forcedUpdate) {
                            ((Activity) context).finish();
                        }
                        return;
                    case 1:
                        // Saves to HappyCharge.apk at the external storage root, replacing any
                        // earlier file there.
                        DownloadApkUtil.downloadApk(context, apkPath, "HappyCharge.apk", "HappyCharge");
                        return;
                }
            }
        });
        updateDialog.setContent("有新版本发布啦，赶快安装体验吧！");
        // Back press cannot close the dialog, so the user must pick one of the two buttons.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }
}
