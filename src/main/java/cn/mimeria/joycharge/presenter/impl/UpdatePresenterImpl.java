/*
 * Presenter for the version-update check. loadUpdateInfo passes the platform and version number to
 * an UpdateModelImpl made in the constructor. It relays the Update result or the error to the
 * UpdateView through separate success and failure callbacks.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Update;
import cn.mimeria.joycharge.model.UpdateModel;
import cn.mimeria.joycharge.model.impl.UpdateModelImpl;
import cn.mimeria.joycharge.presenter.UpdatePresenter;
import cn.mimeria.joycharge.view.UpdateView;

import rx.Subscriber;

/**
 * 版本更新PresenterImpl
 */
public class UpdatePresenterImpl implements UpdatePresenter {
    private UpdateView view;
    private UpdateModel model;

    public UpdatePresenterImpl(UpdateView view) {
        this.view = view;
        model = new UpdateModelImpl();
    }

    @Override
    public void loadUpdateInfo(Context context, String platform, String versionNo) {
        // platform and versionNo reach the model as given; no comparison of versions happens in
        // this class.
        model.loadUpdateInfo(context, platform, versionNo, new Subscriber<Update>() {
            // Completion is ignored, so a stream that ends without emitting reaches neither view
            // callback.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //错误信息返回view层
                view.showUpdateInfoFail(e);
            }

            @Override
            public void onNext(Update update) {
                //返回view层数据
                view.showUpdateInfoSuccess(update);
            }
        });
    }
}
