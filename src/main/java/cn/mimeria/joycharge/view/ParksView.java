/*
 * Adds a callback delivering a list of Park to BaseView's error callback.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Park;

import java.util.List;

public interface ParksView extends BaseView{
    void showParks(List<Park> parks);
}
