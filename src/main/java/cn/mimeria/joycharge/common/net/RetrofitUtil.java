package cn.mimeria.joycharge.common.net;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    public static Retrofit.Builder getRetrofitBuild(String baseUrl, Context context) {
        return new Retrofit.Builder()
                .baseUrl(localUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    /**
     * With the system property joycharge.server (e.g. http://127.0.0.1:8123) set, the url's
     * scheme://host[:port] is replaced by it, pointing the app at a local server.
     */
    public static String localUrl(String url) {
        String server = System.getProperty("joycharge.server");
        return server == null ? url : url.replaceFirst("^[^:/]+://[^/]+", server);
    }
}
