/*
 * Contract for starting a charge from a StartChargeParameter and for ending one by its charge id,
 * both with the user's token.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;

public interface ChargePresenter {
    void loadStartCharge(Context context, String token, ApiService.StartChargeParameter startChargeParameter);

    void loadEndCharge(Context context, String token, String chargeId);
}
