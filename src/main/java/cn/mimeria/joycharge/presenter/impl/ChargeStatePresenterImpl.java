/*
 * Asks the model for the current charge state of the user behind the token. Each returned Charge
 * goes to showChargeState, and any error goes to showChargeStateErro. Unlike the start and stop
 * presenter, it neither reads nor writes the local charge_state entry.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Charge;
import cn.mimeria.joycharge.model.ChargeStateModel;
import cn.mimeria.joycharge.model.impl.ChargeStateModelImpl;
import cn.mimeria.joycharge.presenter.ChargeStatePresenter;
import cn.mimeria.joycharge.view.ChargeStateView;

import rx.Subscriber;

public class ChargeStatePresenterImpl implements ChargeStatePresenter {


    private ChargeStateView view;
    private ChargeStateModel model;

    public ChargeStatePresenterImpl(ChargeStateView view) {
        this.view = view;
        this.model = new ChargeStateModelImpl();
    }

    /**
     * 获取充电状态
     *
     * @param context 上下文
     * @param token   调用的接口其中包含token验证
     */
    @Override
    public void loadChargeState(Context context, String token) {
        // The token is forwarded untouched, and how it is attached to the request is left to the
        // model.
        model.loadChargeState(context, token, new Subscriber<Charge>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showChargeStateErro(e);
            }

            @Override
            public void onNext(Charge charge) {
                view.showChargeState(charge);
            }
        });
    }
}
