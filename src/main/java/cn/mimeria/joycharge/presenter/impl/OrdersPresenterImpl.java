/*
 * Pages through the user's orders by passing the token, page and per to the model, and hands each
 * returned Orders object to showOrders, or the error to accessError.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Orders;
import cn.mimeria.joycharge.model.OrdersModel;
import cn.mimeria.joycharge.model.impl.OrdersModelImpl;
import cn.mimeria.joycharge.presenter.OrdersPresenter;
import cn.mimeria.joycharge.view.OrdersView;

import rx.Subscriber;

public class OrdersPresenterImpl implements OrdersPresenter {

    private OrdersView view;
    private OrdersModel model;

    public OrdersPresenterImpl(OrdersView view) {
        this.view = view;
        model = new OrdersModelImpl();
    }

    /**
     * 查询账单详情
     *
     * @param context 上下文
     * @param token   调接口用到的token用于验证用户
     * @param page    第几页
     * @param per     一页中的信息条数
     */
    @Override
    public void loadOrders(Context context, String token, int page, int per) {
        // Each call fetches exactly one page. Appending pages or stopping at the last one is left
        // to the view, which receives the Orders object as it arrives.
        model.loadOrders(context, token, page, per, new Subscriber<Orders>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(Orders orders) {
                view.showOrders(orders);
            }
        });
    }
}
