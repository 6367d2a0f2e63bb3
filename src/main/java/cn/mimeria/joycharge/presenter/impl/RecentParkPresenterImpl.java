/*
 * Presenter for the recently visited parks. loadRecentPark hands the token and parameter object to
 * a RecentParkModelImpl made in the constructor. It sends each resulting list to showRecentParks
 * and any error to accessError on the RecentParksView.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.model.RecentParksModel;
import cn.mimeria.joycharge.model.impl.RecentParkModelImpl;
import cn.mimeria.joycharge.presenter.RecentParkPresenter;
import cn.mimeria.joycharge.view.RecentParksView;

import java.util.List;

import rx.Subscriber;

/**
 * //最近去过的车场列表Pren
 */
public class RecentParkPresenterImpl implements RecentParkPresenter {
    private RecentParksView view;
    private RecentParksModel model;
    public RecentParkPresenterImpl(RecentParksView view) {
        this.view = view;
        model=new RecentParkModelImpl();
    }

    @Override
    public void loadRecentPark(Context context, String token, ApiService.RecentParksParameter parksParameter) {
        // The token travels as its own argument next to the parameter object, and both reach the
        // model unchanged.
        model.loadRecentPark(context, token, parksParameter, new Subscriber<List<Park>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Under the Rx contract this ends the stream, so no list follows an error for this
                // request.
                view.accessError(e);
            }

            @Override
            public void onNext(List<Park> parks) {
                // The list is shown as emitted, even when empty.
                view.showRecentParks(parks);
            }
        });
    }
}
