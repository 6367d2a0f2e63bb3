/*
 * Requests an unlock of the charging pile for a charge id and token. On success it clears the
 * local charge_state entry to an empty string and then shows the result. This clear pairs with
 * ChargePresenterImpl, which writes 1 to the same key. A failed unlock reaches showUnlockedFail
 * and leaves the entry untouched.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Charge;
import cn.mimeria.joycharge.model.ChargeUnlockedModel;
import cn.mimeria.joycharge.model.impl.ChargeUnlockedModelImpl;
import cn.mimeria.joycharge.presenter.ChargeUnlockedPresenter;
import cn.mimeria.joycharge.view.ChargeUnlockedView;

import rx.Subscriber;

/**
 * Unlocks the pile of the charge given by chargeId for the user identified by the token.
 */
public class ChargeUnlockedPresenterImpl implements ChargeUnlockedPresenter {

    private ChargeUnlockedView view;
    private ChargeUnlockedModel model;


    public ChargeUnlockedPresenterImpl(ChargeUnlockedView view) {
        this.view = view;
        model = new ChargeUnlockedModelImpl();
    }

    /**
     * 桩开锁
     *
     * @param context
     * @param token
     * @param chargeId
     */
    @Override
    public void loadChargeUnlocked(Context context, String token, String chargeId) {
        model.loadChargeUnlocked(context, token, chargeId, new Subscriber<Charge>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showUnlockedFail(e);
            }

            @Override
            public void onNext(Charge charge) {
                //把充电状态清除为空

                SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).putStringValue("charge_state", "");
                // The entry is cleared before showUnlocked, so a view that reads charge_state
                // inside that callback already sees the empty value.
                view.showUnlocked(charge);
            }
        });
    }
}
