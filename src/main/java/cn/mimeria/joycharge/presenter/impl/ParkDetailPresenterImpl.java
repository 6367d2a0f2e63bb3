/*
 * Loads the details of one parking lot for a park id, token and location, and passes the returned
 * Park to the view, or the error to accessError.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.model.ParkDetailModel;
import cn.mimeria.joycharge.model.impl.ParkDetailModelImpl;
import cn.mimeria.joycharge.presenter.ParkDetailPresenter;
import cn.mimeria.joycharge.view.ParkDetailView;

import rx.Subscriber;

public class ParkDetailPresenterImpl implements ParkDetailPresenter {

    private ParkDetailView view;
    private ParkDetailModel model;
    public ParkDetailPresenterImpl(ParkDetailView view) {
        this.view = view;
        this.model = new ParkDetailModelImpl();
    }

    /**
     * 加载停车场详情
     * @param context
     * @param parkId
     * @param token
     * @param location
     */
    @Override
    public void loadParkDetail(Context context,String parkId, String token, double[] location) {

        // The arguments go on in the order parkId, token, location. The location array is handed
        // over by reference, and this class neither checks its length nor copies it.
        model.loadParkDetail(context,parkId,token,location,new Subscriber<Park>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(Park park) {
                view.showParkDetail(park);
            }
        });
    }
}
