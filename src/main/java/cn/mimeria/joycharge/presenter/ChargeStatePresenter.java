package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * Looked up by chargeId alone, with no token argument.
 */
public interface ChargeStatePresenter {
    void loadChargeState(Context context, String chargeId);
}
