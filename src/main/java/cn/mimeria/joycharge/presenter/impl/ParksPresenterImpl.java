/*
 * Presenter for the park lists. Each of its six load methods passes the caller's context and
 * parameter object to a ParksModelImpl made in the constructor. With it goes an inline Subscriber
 * that sends results back to the one ParksView given at construction. Every query (recent, first
 * page, chosen, map, chosen-map) ends in the same two view callbacks: a list goes to showParks and
 * a failure goes to accessError. Since the callbacks are identical, the view cannot tell from the
 * call which query produced a list.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.model.ParksModel;
import cn.mimeria.joycharge.model.impl.ParksModelImpl;
import cn.mimeria.joycharge.presenter.ParksPresenter;
import cn.mimeria.joycharge.view.ParksView;

import java.util.List;

import rx.Subscriber;

/**
 * 车场管理BackPrenIml
 */
public class ParksPresenterImpl implements ParksPresenter {
    /**
     * Set once in the constructor and used by every subscriber below, so all results go to the
     * view passed in there.
     */
    private ParksView view;
    /**
     * Always a ParksModelImpl built in the constructor, and no setter exists, so changing the data
     * source means changing the constructor.
     */
    private ParksModel model;

    public ParksPresenterImpl(ParksView v) {
        this.view = v;
        model = new ParksModelImpl();
    }

    @Override
    public void loadParks(Context context, ApiService.ParkParameter parameter) {
        // The anonymous subscriber is the only way back to the view: the model calls onNext for
        // each list it emits and onError on failure.
        model.loadParks(context, parameter, new Subscriber<List<Park>>() {
            // Completion does nothing, so the view gets no separate end-of-load signal and must
            // treat showParks or accessError as the finish.
            @Override
            public void onCompleted() {

            }

            // Under the Rx contract onError ends the stream, so no showParks call follows it for
            // this request.
            @Override
            public void onError(Throwable e) {
                //通过接口返回错误信息到view层
                view.accessError(e);
            }

            // Each list is passed on as it is; an empty list still reaches showParks.
            @Override
            public void onNext(List<Park> parks) {
               //返回view层数据
                view.showParks(parks);
            }
        });
    }

    @Override
    public void loadParkstRP(Context context, ApiService.ParkRecentParameter parkRecentParameter) {
        // Same relay as loadParks, but with the recent-park parameter type; its results land in
        // the same showParks callback.
        model.loadParkstRP(context, parkRecentParameter, new Subscriber<List<Park>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //通过接口返回错误信息到view层
                view.accessError(e);
            }

            @Override
            public void onNext(List<Park> parks) {
                //返回view层数据
                view.showParks(parks);
            }
        });
    }

    @Override
    public void loadgetFirstPageParks(Context context, ApiService.FirstParkParameter parameter) {
        // The first-page query works the same way; the parameter object is forwarded unchanged.
        model.loadgetFirstPageParks(context, parameter, new Subscriber<List<Park>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(List<Park> parks) {
                view.showParks(parks);
            }
        });
    }

    @Override
    public void loadChooseParks(Context context, ApiService.ChooseRxBusParmeter parameter) {
        // The chosen-park query feeds the same view, so a later list from any other query replaces
        // what this one showed only if the view does so.
        model.loadChooseParks(context, parameter, new Subscriber<List<Park>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //通过接口返回错误信息到view层
                view.accessError(e);
            }

            @Override
            public void onNext(List<Park> parks) {
                //返回view层数据
                view.showParks(parks);
            }
        });
    }

    @Override
    public void loadMapParks(Context context, ApiService.MapParksParemter paremter) {
        // Map query: the map screen still receives a plain List<Park> through showParks, with
        // nothing marking it as a map result.
        model.loadMapParks(context, paremter, new Subscriber<List<Park>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //通过接口返回错误信息到view层
                view.accessError(e);
            }

            @Override
            public void onNext(List<Park> parks) {
                //返回view层数据
                view.showParks(parks);
            }
        });
    }

    @Override
    public void loadChooseMapParks(Context context, ApiService.ChooseParksParemter paremter) {
        // The last variant, with the chosen-parks parameter; its error and data paths are
        // identical to the methods above.
        model.loadChooseMapParks(context, paremter, new Subscriber<List<Park>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //通过接口返回错误信息到view层
                view.accessError(e);
            }

            @Override
            public void onNext(List<Park> parks) {
                //返回view层数据
                view.showParks(parks);
            }
        });
    }


}
