package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * Takes both an auth token and the charge id.
 */
public interface ChargeUnlockedPresenter {
    void loadChargeUnlocked(Context context, String authToken, String chargeId);
}
