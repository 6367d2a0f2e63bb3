/*
 * Presenter for sending a verification code. loadSms forwards the parameter object to an
 * SmsModelImpl built in the constructor. It reports failure through smsFail and success through
 * showSmsSucess on the SmsView.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.HttpResult;
import cn.mimeria.joycharge.model.SmsModel;
import cn.mimeria.joycharge.model.impl.SmsModelImpl;
import cn.mimeria.joycharge.presenter.SmsPresenter;
import cn.mimeria.joycharge.view.SmsView;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 发送验证码PresenterImpl
 */
public class SmsPresenterImpl implements SmsPresenter {
    private SmsView view;
    private SmsModel model;
    public SmsPresenterImpl(SmsView view) {
        this.view = view;
        model=new SmsModelImpl();
    }

    @Override
    public void loadSms(Context context, ApiService.SmsParameter smsParameter) {
        // The subscriber is typed on the raw Retrofit Response, so the HttpResult body is not
        // unpacked here.
        model.loadSms(context, smsParameter, new Subscriber<Response<HttpResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors use smsFail rather than accessError, unlike the other presenters.
                view.smsFail(e);
            }

            // Neither the body nor the status code is read, so any emitted response triggers
            // showSmsSucess.
            @Override
            public void onNext(Response response) {
                view.showSmsSucess();
            }
        });

    }
}
