/*
 * Adds a callback delivering one Park to the inherited accessError callback.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Park;

public interface ParkDetailView extends BaseView {
    void showParkDetail(Park park);
}
