/*
 * Tests WapActivity for three values of the "type" extra. Type 1 loads an article from the server
 * as HTML under the given title and time, with images served through a disk-caching interceptor.
 * Type 0 loads a given URL and hands non-web links to an ACTION_VIEW activity. Type 2 asks the
 * server for the car page URL and shows a toast if that request fails. One test also checks that
 * the image loader ends its stream when no image can be had.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.util.WebViewImageLoad;

import com.blankj.utilcode.utils.EncryptUtils;

@RunWith(RobolectricTestRunner.class)
public class WapActivityTest {

    @Test
    public void articleShowsItsHtmlUnderTitleAndTimeWithImagesFromTheDiskCache() throws Exception {
        // Type 1 with article id "1". The title and time extras are written into the page's HTML.
        WebView view = open(new Intent().putExtra("type", 1).putExtra("id", "1")
                .putExtra("title", "浦东新增三座快充站").putExtra("time", "2024-03-10 09:00:00"));
        ShadowWebView web = shadowOf(view);
        // The page goes in whole: as loadData's data: URL it would end at the first '#' of its styles.
        Backend.waitFor("article", () -> web.getLastLoadDataWithBaseURL() != null && web.getLastLoadData() == null
                && web.getLastLoadDataWithBaseURL().data.contains("#title{"));
        // The article HTML must contain the title as an h1, the time as a span, and images whose
        // src is the server's absolute URL.
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1 id=\"title\">浦东新增三座快充站") && html.contains("<span id=\"time\">2024-03-10 09:00:00</span>"));
        String image = Backend.server().url() + "/images/lujiazui.png";
        assertTrue(html, html.contains("陆家嘴") && html.contains("<img src=\"" + image + "\" width=\"108%\""));

        // The first interception fetches the image and must return a non-empty stream.
        assertTrue(read(web.getWebViewClient().shouldInterceptRequest(view, image).getData()) > 0);
        // Cache file name: the lowercase MD5 hex of the image URL plus ".0", under webviewImage in
        // the cache directory.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "webviewImage/" + EncryptUtils.encryptMD5ToString(image).toLowerCase() + ".0");
        // The cache file is written in the background, so the test waits for it. The second
        // interception must still return a non-empty stream.
        Backend.waitFor("cached image", cached::exists);
        assertTrue(read(web.getWebViewClient().shouldInterceptRequest(view, image).getData()) > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: an error page is no bitmap
    public void anImageThatCannotBeHadEndsItsStreamInsteadOfHanging() throws Exception {
        // A host that refuses the connection, then an answer that is an error page, not an image.
        for (String url : new String[] {"http://127.0.0.1:1/images/a.png", Backend.server().url() + "/v1/images/a.png"}) {
            // Each URL must yield a stream that ends with no bytes: the first because the
            // connection is refused, the second because the answer is an error page.
            InputStream in = WebViewImageLoad.getInstance().loadImage(url).getData();
            // Reading runs on a daemon thread with a 10-second limit, so a stream that never ends
            // fails the test through a TimeoutException. Because the thread is a daemon, a stuck
            // reader does not keep the JVM alive.
            FutureTask<Integer> reading = new FutureTask<>(() -> read(in));
            Thread reader = new Thread(reading);
            reader.setDaemon(true);
            reader.start();
            assertEquals(url, 0, reading.get(10, TimeUnit.SECONDS).intValue());
        }
    }

    @Test
    public void webPagesLoadTheirUrlAndTheCarPageAsksTheServerForIt() {
        WebView page = open(new Intent().putExtra("type", 0).putExtra("url", "https://charging.example/products/2"));
        assertEquals("https://charging.example/products/2", shadowOf(page).getLastLoadedUrl());
        // A web link given to the client is loaded in the same view.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://charging.example/products/3");
        assertEquals("https://charging.example/products/3", shadowOf(page).getLastLoadedUrl());
        // A link with a non-web scheme is not loaded. It starts an ACTION_VIEW activity, seen on
        // the application's shadow.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://dl/business");
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        WebView car = open(new Intent().putExtra("type", 2));
        Backend.waitFor("cars/wap", () -> shadowOf(car).getLastLoadedUrl() != null);
        // The car page URL comes from the server and is loaded once it arrives.
        assertEquals(Backend.server().url() + "/wap/cars", shadowOf(car).getLastLoadedUrl());

        // failNext makes the next request to that path fail. The page then shows the server's
        // error message as a toast and loads nothing.
        Backend.server().failNext("v1/cars/wap");
        WebView failed = open(new Intent().putExtra("type", 2));
        Backend.waitFor("the server's message", () -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(failed).getLastLoadedUrl());
    }

    /**
     * Sets the component on the caller's intent so its extras are kept, builds the activity, and
     * returns its WebView.
     */
    private static WebView open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), WapActivity.class);
        return (WebView) Robolectric.buildActivity(WapActivity.class, intent).setup().get().findViewById(R.id.webView);
    }

    /**
     * Counts bytes until end of stream. It blocks as long as the stream stays open, which is why
     * the loader test reads on its own thread with a timeout.
     */
    private static int read(InputStream in) throws Exception {
        int n = 0;
        while (in.read() != -1) {
            n++;
        }
        return n;
    }
}
