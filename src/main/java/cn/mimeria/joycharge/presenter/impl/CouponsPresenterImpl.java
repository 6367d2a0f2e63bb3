/*
 * Loads the user's coupons of one type through the model and shows them together with that same
 * type string, so that one view can tell which list a response belongs to.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Coupons;
import cn.mimeria.joycharge.model.CouponsModel;
import cn.mimeria.joycharge.model.impl.CouponsModelImpl;
import cn.mimeria.joycharge.presenter.CouponsPresenter;
import cn.mimeria.joycharge.view.CouponsView;

import java.util.List;

import rx.Subscriber;

public class CouponsPresenterImpl implements CouponsPresenter {

    private CouponsView view;
    private CouponsModel model;

    public CouponsPresenterImpl(CouponsView view) {
        this.view = view;
        model = new CouponsModelImpl();
    }

    /**
     * 查询现金券或充电券
     *
     * @param context 上下文
     * @param token   调接口用到的token用于验证用户
     * @param type    查询的类别是充电券还是现金券
     */
    @Override
    public void loadCoupons(Context context, String token, final String type) {
        // type is final so the subscriber can pass it back. When two types are requested in turn,
        // each response carries its own type, whatever order the responses arrive in.
        model.loadCoupons(context, token, type, new Subscriber<List<Coupons>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(List<Coupons> couponses) {
                view.showCoupons(couponses, type);
            }
        });
    }

}
