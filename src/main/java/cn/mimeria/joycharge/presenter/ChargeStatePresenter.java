package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * Looked up by the user's token alone.
 */
public interface ChargeStatePresenter {
    void loadChargeState(Context context, String token);
}
