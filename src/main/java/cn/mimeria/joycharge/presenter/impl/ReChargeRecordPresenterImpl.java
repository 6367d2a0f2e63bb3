/*
 * Presenter for the recharge-record screen. loadReChargeRecord passes the session token and paging
 * values to a ReChargeRecordModelImpl built in the constructor. It relays each ReChargeRecord the
 * model emits to the view, or the failure to accessError.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.ReChargeRecord;
import cn.mimeria.joycharge.model.ReChargeRecordModel;
import cn.mimeria.joycharge.model.impl.ReChargeRecordModelImpl;
import cn.mimeria.joycharge.presenter.ReChargeRecordPresenter;
import cn.mimeria.joycharge.view.ReChargeRecordView;

import rx.Subscriber;

/**
 * 充值记录PrenIml
 */
public class ReChargeRecordPresenterImpl implements ReChargeRecordPresenter {
    private ReChargeRecordView view;
    private ReChargeRecordModel modelImpl;

    public ReChargeRecordPresenterImpl(ReChargeRecordView v) {
        this.view = v;
        this.modelImpl = new ReChargeRecordModelImpl();
    }

    @Override
    public void loadReChargeRecord(Context context, String sessionToken, int page, int per_page) {
        // Unlike the list presenters, each emission is one ReChargeRecord object rather than a
        // List. page and per_page are forwarded without checks.
        modelImpl.loadReChargeRecord(context, sessionToken, page, per_page, new Subscriber<ReChargeRecord>() {
            // Nothing happens on completion; the view learns the load ended only through
            // showReChargeRecord or accessError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //错误信息返回view层
                view.accessError(e);
            }

            @Override
            public void onNext(ReChargeRecord reChargeRecord) {
                //返回view层数据
                view.showReChargeRecord(reChargeRecord);
            }
        });
    }
}
