/*
 * Resolves a picked image's Uri to a file path. Document Uris from external storage are joined
 * onto the storage root, and other document ids are looked up by _ID among MediaStore images. file
 * Uris yield their path directly, and anything else is queried for its DATA column. getDataColumn
 * returns the first row's path, or null when there is none.
 */
package cn.mimeria.joycharge.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class PhotoAlbumUtils {

    /**
     * File path of a picture picked from the album from KitKat on, where the picker may hand back
     * a document Uri.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form prefix:rest, and split[1] is the part after the colon;
            // primary:DCIM/a.jpg gives DCIM/a.jpg.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // For this authority, the part after the colon is a path relative to the external
                // storage root.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            // Any other document authority is treated as holding a MediaStore image row id after
            // the colon.
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * The picked picture's file before KitKat, or null when it has none.
     */
    public static File processSelectPhoto(Context context, Intent data) {
        // The Uri is queried directly, with no document handling, which fits Uris that come from
        // the pre-KitKat picker.
        String path = getDataColumn(context, data.getData(), null, null);
        return path == null ? null : new File(path);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        // A null cursor or an empty result leaves path null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // Closed as soon as the single value is read, so the query does not hold on to the
            // cursor.
            cursor.close();
        }
        return path;
    }
}
