/*
 * Posts the feedback text through the model and tells the view once a response is emitted. The
 * Retrofit Response object is never inspected here, and any error goes to accessError.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.model.FeedBacksModel;
import cn.mimeria.joycharge.model.impl.FeedBackModelImpl;
import cn.mimeria.joycharge.presenter.FeedBacksPresenter;
import cn.mimeria.joycharge.view.FeedBacksView;

import retrofit2.Response;

import rx.Subscriber;

public class FeedBacksPresenterImpl implements FeedBacksPresenter {

    private FeedBacksView view;
    private FeedBacksModel model;

    public FeedBacksPresenterImpl(FeedBacksView view) {
        this.view = view;
        model = new FeedBackModelImpl();
    }

    /**
     * 添加意见反馈到服务器
     *
     * @param context 上下文
     * @param content 意见反馈的内容
     */
    @Override
    public void loadFeedBacks(Context context, String content) {
        // onNext fires for any Response the model emits, without reading its status code or its
        // body.
        model.loadFeedBacks(context, content, new Subscriber<Response<okhttp3.ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(Response<okhttp3.ResponseBody> response) {
                view.showFeedBacksView();
            }
        });
    }
}
