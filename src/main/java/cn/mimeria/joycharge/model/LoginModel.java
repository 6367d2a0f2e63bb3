package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.Login;

import rx.Subscriber;

/**
 * Both login paths deliver a Login; code login takes a LoginParameter, third-party login a
 * ThirdLoginParameter.
 */
public interface LoginModel {
    /**
     * 往底層獲取認證碼登錄信息返回
     * @param context
     * @param loginParameter
     * @param subscriber
     */
    void loadLogin(Context context, ApiService.LoginParameter loginParameter, Subscriber<Login> subscriber);

    /**
     * 第三方登录
     * @param context
     * @param thirdLoginParameter
     * @param subscriber
     */
    void loadThirdLogin(Context context, ApiService.ThirdLoginParameter thirdLoginParameter, Subscriber<Login> subscriber);

}
