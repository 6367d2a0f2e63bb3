/*
 * Declares two callback pairs, each a Charge success and a Throwable failure, for two separate
 * operations.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Charge;

public interface ChargeView  {
    void showCharge(Charge charge);
    void showChargeFail(Throwable e);
    void showStopCharge(Charge charge);
    void showStopChargeFail(Throwable e);
}
