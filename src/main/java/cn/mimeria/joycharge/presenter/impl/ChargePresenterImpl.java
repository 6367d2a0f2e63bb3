/*
 * Starts and stops a charging session through the model and reports the returned Charge to the
 * view. When either request succeeds, it writes a charge_state entry through
 * SharedPerferencesHelper, using the application instance from HappyCharge rather than the context
 * argument. Start and stop failures go to separate view callbacks, showChargeFail and
 * showStopChargeFail.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Charge;
import cn.mimeria.joycharge.model.ChargeModel;
import cn.mimeria.joycharge.model.impl.ChargeModelImpl;
import cn.mimeria.joycharge.presenter.ChargePresenter;
import cn.mimeria.joycharge.view.ChargeView;

import rx.Subscriber;

public class ChargePresenterImpl implements ChargePresenter {

    private ChargeView view;
    /**
     * The model is built by the field initializer, which runs before the constructor body, so it
     * is ready even before the view is assigned.
     */
    private ChargeModel model = new ChargeModelImpl();

    public ChargePresenterImpl(ChargeView view) {
        this.view = view;
    }

    /**
     * 开始充电
     *
     * @param context
     * @param auth
     * @param param
     */
    @Override
    public void loadStartCharge(Context context, String auth, ApiService.StartChargeParameter param) {
        model.loadStartCharge(context, auth, param, new Subscriber<Charge>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showChargeFail(e);
            }

            @Override
            public void onNext(Charge charge) {
            //把充电状态保存到本地
            SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("charge_state", String.valueOf(1));
                // charge_state is written before the view is told, so a screen that reads the key
                // from inside showCharge already sees the value 1.
                view.showCharge(charge);
            }
        });
    }

    /**
     * 停止充电
     *
     * @param context
     * @param auth
     * @param chargeId
     */
    @Override
    public void loadEndCharge(Context context, String auth, String chargeId) {
        // The same auth token is passed together with the id of the charge session being ended.
        model.loadEndCharge(context, auth, chargeId, new Subscriber<Charge>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showStopChargeFail(e);
            }

            @Override
            public void onNext(Charge charge) {
                 //把充电状态保存到本地
                SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("charge_state", String.valueOf(1));
                // As on the start path, charge_state is written before showStopCharge.
                // ChargeUnlockedPresenterImpl later sets this key to an empty string.
                view.showStopCharge(charge);
            }
        });
    }
}
