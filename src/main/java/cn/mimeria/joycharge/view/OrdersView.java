/*
 * Adds a callback delivering one Orders object to the inherited accessError.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Orders;

public interface OrdersView extends BaseView {
    void showOrders(Orders orders);
}
