/*
 * Declares a Charge result callback and a separate error callback carrying a Throwable.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Charge;

public interface ChargeStateView {
    void showChargeState(Charge charge);
    void showChargeStateErro(Throwable e);
}
