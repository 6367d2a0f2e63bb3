/*
 * Shows article HTML in a web view. loadData rewrites the markup, sizes every image and wraps the
 * body in a page with its own styles. The client set by initConfig then hands those image URLs to
 * WebViewImageLoad instead of the network. initConfig must run before loadData, because only its
 * client intercepts the images and injects the tap handlers once the page finishes. mImageUrls is
 * the state the two share: loadData fills it and shouldInterceptRequest reads it.
 */
package cn.mimeria.joycharge.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mimeria.joycharge.BaseApp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HappyChargeWebView extends WebView {
    /**
     * Body font size in CSS pixels, written into the page style on each loadData call.
     */
    private int mFontSize = 18;
    /**
     * Image src values collected by loadData; only these URLs are served through the image loader.
     */
    private ArrayList<String> mImageUrls = new ArrayList<>();
    private LoadFinishListener finishListener;

    public HappyChargeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HappyChargeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HappyChargeWebView(Context context) {
        super(context);
    }

    public void initConfig() {
        WebSettings settings = getSettings();

        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // The name must match window.imageclicklistener in the script that addImageClickListner
        // injects.
        addJavascriptInterface(new ImageClickListener(getContext()), "imageclicklistener");
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Tap handlers can attach only once the page's img elements exist, so this waits
                // for the load to finish.
                addImageClickListner();
                settings.setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.matches("https?://xxx.dtcj.com.*/articles/\\w*/\\d*")) {
                    url.substring(url.lastIndexOf('/') + 1);
                }
                // Returning true stops the web view from opening any link itself, so tapping a
                // link leaves the article in place.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Any URL that loadData did not collect gets the default handling.
                return mImageUrls.contains(url) ? WebViewImageLoad.getInstance().loadImage(url) : super.shouldInterceptRequest(view, url);
            }

        });
    }

    @Override
    public void loadData(String data, final String mimeType, final String encoding) {

        // Order matters here. Runs of line breaks collapse to one before each break is doubled,
        // and each doubled pair then becomes an 18px spacer div. For example, "a<br><br> <br>b"
        // collapses to "a<br>b", doubles to "a<br><br>b" and ends as "a<div class = 'replace'
        // ></div>b". Empty paragraphs and breaks just before a closing </p> are removed first, so
        // they add no spacing.
        Document doc = Jsoup.parse(data.replaceAll("<figure>", "<p>")
                .replaceAll("</figure>", "</p>")
                .replaceAll("<strong><br></strong>", "")
                .replaceAll("<div>", "<p>")
                .replaceAll("</div>", "</p>")

                .replaceAll("<p><br></p>", "")
                .replaceAll("<p>\\s*</p>", "")
                .replaceAll("<br>\\s*(<br>\\s*)*", "<br>")
                .replaceAll("<br></p>", "</p>")
                .replaceAll("<br>", "<br><br>")
                .replaceAll("<br>\\s*<p>", "<p>")
                .replaceAll("<br><br>", "<div class = 'replace' ></div>")
        );

        Elements elements = doc.select("img");
        doc.select("figure").attr("style", "-webkit-margin-start: 0px;-webkit-margin-end: 0px;");
        for (Element element : elements) {
            String src = element.attr("src");
            mImageUrls.add(src);
            int height = 0;
            // A failure while measuring leaves height at 0, which the lines below turn into
            // "auto".
            try {
                height = DensityUtils.px2dp(
                        BaseApp.getInstance().getApplicationContext(),
                        ImageUtils.getImageScaleHeight(getContext(), src)
                );
            } catch (Exception e) {
            }
            // The extra 8% of width and the -4% left margin reach out over the body's 4% side
            // padding. The gray background fills the image box until the picture arrives.
            element.attr("width", "108%");
            element.attr("height", height == 0 ? "auto" : height + "");
            element.attr("style", "background:#d8d8d8;margin-left:-4%");
        }

        // The inline changeFontSize function lets script change the body font size without a
        // reload; mFontSize only sets the starting size.
        String html = "<html><head><meta name='viewport' " +
                "content= 'width=device-width, initial-scale=1,user-scalable=no'></head>" +
                "<script>function changeFontSize(fontSize) {" +
                "document.getElementsByTagName('body')[0].style.fontSize = fontSize;}" +
                "</script><Body><style>body{margin:0px;text-align: justify;width:100%; " +
                "padding-left:4%;padding-right:4%;line-height: 1.5;font-size: " + mFontSize + "px;box-sizing:border-box;}</style>" +
                "<style>input{display:none}</style>" +
                "<style>.replace{height:18px;} #title{font-size:22px;} #time{margin-top:10px;" +
                " font-size:16px;color:darkgray; padding-top:0;}</style>"
                + doc.body().html()
                + "</Body></html>";
        // loadData would read the page as a data: URL, cut off at its first '#' (the styles above).
        super.loadDataWithBaseURL(null, html, mimeType, encoding, null);
    }

    private void addImageClickListner() {
        loadUrl(
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "var json = {};" +
                        "for(var i=0;i<objs.length;i++)  {" +
                        "json[i] = objs[i].src;" +
                        "}" +
                        "for(var i=0;i<objs.length;i++)  {" +
                        "(function(){" +
                        "var index = i;" +
                        "    objs[i].onclick=function(e) " +
                        "     {" +
                        "         window.imageclicklistener.onClick(JSON.stringify(json),index);" +
                        "     }" +
                        " })();" +
                        "}" +
                        "})()");
    }

    public interface LoadFinishListener {
        void onLoadFinish();
    }

    class ImageClickListener {
        private Context mContext;

        public ImageClickListener(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Page script calls this off the UI thread, and the annotation is what exposes the method
         * to JavaScript.
         */
        @JavascriptInterface
        public void onClick(String urls, String index) {
            JsonParser jsonParser = new JsonParser();
            // urls is a JSON object that maps "0", "1", and so on to image srcs; its values are
            // copied in the order the object lists them.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(urls);
            ArrayList<String> list = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                list.add(entry.getValue().getAsString());
            }
        }
    }

}
