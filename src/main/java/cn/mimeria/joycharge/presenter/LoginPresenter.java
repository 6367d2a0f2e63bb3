/*
 * Contract for two login routes: ordinary login from a LoginParameter, and third-party login from
 * a ThirdLoginParameter.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;

public interface LoginPresenter {
    void loadLogin(Context context, ApiService.LoginParameter loginParemter);

    void loadThirdLogin(Context context, ApiService.ThirdLoginParameter thirdLoginParemter);
}
