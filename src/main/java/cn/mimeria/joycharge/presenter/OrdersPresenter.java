/*
 * Contract for loading a page of orders for an auth token.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

public interface OrdersPresenter {
    void loadOrders(Context context, String authToken, int page, int per);
}
