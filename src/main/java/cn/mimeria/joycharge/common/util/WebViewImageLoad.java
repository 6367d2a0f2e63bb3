/*
 * Serves images to a web view from a disk cache and downloads them on a miss. loadImage returns at
 * once. A cache hit gives the stored stream. A miss gives the read end of a pipe, which an OkHttp
 * callback later fills with the scaled image, closes, and then stores under the URL's key. One
 * client and one lazily opened cache serve every call.
 */
package cn.mimeria.joycharge.common.util;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import cn.mimeria.joycharge.BaseApp;

import com.blankj.utilcode.utils.EncryptUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewImageLoad {
    private static DiskLruCache mCache;
    private OkHttpClient mClient = new OkHttpClient();

    private WebViewImageLoad() {

    }

    public static WebViewImageLoad sLoad = null;

    public static WebViewImageLoad getInstance() {
        if (sLoad == null) {
            sLoad = new WebViewImageLoad();
        }
        return sLoad;
    }

    public WebResourceResponse loadImage(String url) {

        WebResourceResponse response = null;

        try {
            // Opened on first use with app version 1 and one value per entry, which is read and
            // written at index 0. The size limit is 200 * 1024 * 1024 = 209,715,200 bytes.
            if (mCache == null) {
                mCache = DiskLruCache.open(new File(BaseApp.getInstance().getCacheDir(),
                        "webviewImage/"), 1, 1, 200 * 1024 * 1024);
            }
            // The pipe joins the network thread to the web view. The web view reads this end and
            // blocks until bytes arrive or the writer closes.
            final PipedOutputStream out = new PipedOutputStream();
            InputStream in = new PipedInputStream(out);
            // Hashing turns any URL, whatever its characters, into a fixed-length lowercase hex
            // key.
            final String key = EncryptUtils.encryptMD5ToString(url).toLowerCase();
            DiskLruCache.Snapshot snapshot = mCache.get(key);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
            } else {
                // enqueue runs the download on OkHttp's own threads, so this method returns before
                // any bytes are fetched.
                Request request = new Request.Builder().url(url).build();
                Call call = mClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Ends the web view's stream, which would otherwise wait for bytes forever.
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        byte[] originBytes = response.body().bytes();
                        byte[] bytes;
                        Bitmap bitmap = ImageUtils.bytes2Bitmap(originBytes);
                        if (bitmap == null) {
                            // Not an image (an error page, for example): end the stream, cache nothing.
                            out.close();
                            return;
                        }
                        // Scales to the screen width and keeps the aspect ratio: on a
                        // 1080-pixel-wide screen, a 540 by 300 image becomes 1080 by 600.
                        Bitmap newBitmap = ImageUtils.compressByScale(bitmap,
                                ScreenUtils.getScreenWidth(),
                                (int) (ScreenUtils.getScreenWidth() * 1.0 / bitmap.getWidth()
                                        * bitmap.getHeight()));
                        // A Bitmap holds one frame, so re-encoding would drop a GIF's animation.
                        // GIF bytes therefore pass on as downloaded, and all other images are
                        // re-encoded as WEBP.
                        if (originBytes[0] == (byte) 0x47 && originBytes[1]
                                == (byte) 0x49 && originBytes[2] == (byte) 0x46) {//GIF
                            bytes = originBytes;
                        } else {
                            bytes = ImageUtils.bitmap2Bytes(newBitmap, Bitmap
                                    .CompressFormat.WEBP);
                        }
                        // The pipe's buffer is small, so this write blocks until the web view
                        // reads. The picture is handed over before the disk write starts.
                        out.write(bytes);
                        out.close();
                        // edit is null while another download of the same URL is writing it.
                        DiskLruCache.Editor editor = mCache.edit(key);
                        if (editor != null) {
                            OutputStream outputStream = editor.newOutputStream(0);
                            outputStream.write(bytes);
                            outputStream.close();
                            editor.commit();
                        }
                    }
                });

            }

            response = new WebResourceResponse("image/png", "UTF-8", in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }


}
