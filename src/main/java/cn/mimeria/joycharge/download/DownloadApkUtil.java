/*
 * Queues an APK download with the system DownloadManager into a file at the external storage root.
 * It keeps the queued download's id and target path in public static fields, which each successful
 * call overwrites.
 */
package cn.mimeria.joycharge.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class DownloadApkUtil {

    /**
     * Stays -1 until a download is enqueued, then holds only the most recent request's id.
     */
    public static long downloadUpdateApkId = -1;
    public static String downloadUpdateApkFilePath;


    public static void downloadApk(Context context, String apkDownloadUrl, String downloadFileName, String title) {
        // A null or empty URL returns at once and leaves both static fields unchanged.
        if (TextUtils.isEmpty(apkDownloadUrl)) return;

        Uri uri = Uri.parse(apkDownloadUrl);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(title);
        // When external storage is not mounted, nothing is enqueued and the id and path keep their
        // earlier values.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            downloadUpdateApkFilePath = externalStoragePath + File.separator + downloadFileName;

            // Removes any earlier file of the same name before enqueuing; the boolean result is
            // ignored, so a missing file is not an error.
            deleteFile(downloadUpdateApkFilePath);

            Uri fileUri = Uri.fromFile(new File(downloadUpdateApkFilePath));
            request.setDestinationUri(fileUri);
            downloadUpdateApkId = downloadManager.enqueue(request);
        }
    }

    private static boolean deleteFile(String downloadUpdateApkFilePath) {
        File file = new File(downloadUpdateApkFilePath);
        return file.delete();
    }
}
