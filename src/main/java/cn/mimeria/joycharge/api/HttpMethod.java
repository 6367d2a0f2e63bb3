/*
 * Lazily builds one ApiService from Constants.BASEURL on the first call and caches it in a static
 * field. The context is used only for that first build, and later calls ignore it.
 */
package cn.mimeria.joycharge.api;

import android.content.Context;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.common.net.RetrofitUtil;

import retrofit2.Retrofit;

/**
 * 描述：给出一个公用方法
 */

public class HttpMethod {

    private static ApiService apiService;

    public static ApiService getApiService(Context context) {
        if (apiService != null) {
            return apiService;
        } else {
            Retrofit retrofit = RetrofitUtil.getRetrofitBuild(Constants.BASEURL,context).build();
            apiService = retrofit.create(ApiService.class);
            return apiService;
        }
    }
}
