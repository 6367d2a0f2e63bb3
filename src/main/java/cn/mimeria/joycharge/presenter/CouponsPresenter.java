package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * type is a String here and is passed along with the token.
 */
public interface CouponsPresenter {
    void loadCoupons(Context context, String token, String type);
}
