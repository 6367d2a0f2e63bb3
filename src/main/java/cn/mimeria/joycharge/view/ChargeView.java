package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Charge;

/**
 * Start and stop charging each have their own success and failure callbacks.
 */
public interface ChargeView  {
    void showCharge(Charge msg);
    void showChargeFail(Throwable e);
    void showStopCharge(Charge msg);
    void showStopChargeFail(Throwable e);
}
