/*
 * Declares a Charge success callback and a failure callback carrying a Throwable.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Charge;

/**
 * 扫面开锁回调
 */

public interface ChargeUnlockedView {
    void showUnlocked(Charge charge);
    void showUnlockedFail(Throwable e);
}
