/*
 * Image helpers: the first reads a remote image's size without decoding its pixels, to fit it to
 * the screen width. The second reads a local photo's EXIF rotation, and the third draws a bitmap
 * rotated into a new bitmap.
 */
package cn.mimeria.joycharge.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtils {

    /**
     * Height in px of the image once scaled to the screen width. Only the image's bounds are read.
     */
    public static int getImageScaleHeight(Context context, String imageUrl) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With only the bounds decoded, outWidth and outHeight are filled but no pixel buffer is
        // allocated.
        options.inJustDecodeBounds = true;
        InputStream in = new URL(imageUrl).openStream();
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // A 1000x500 image on a 1080 px screen gives 1080 * 500 / 1000 = 540; multiplying before
        // dividing keeps the integer result exact.
        return DensityUtils.getScreenWidth(context) * options.outHeight / options.outWidth;
    }

    /**
     * Rotation stored in the photo's EXIF data, in degrees.
     */
    public static int getBitmapDegree(String path) {
        try {
            // A photo without the tag reads as normal orientation and ends at return 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Normal orientation, flipped or other values, and files that cannot be read all give 0.
        return 0;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        // Positive degrees turn clockwise on screen, matching the EXIF values returned above.
        matrix.postRotate(degree);
        // filter is true so rotated pixels are smoothed; a 90-degree turn of a 400x300 bitmap
        // gives 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
