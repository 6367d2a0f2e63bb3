/*
 * Looks up a charging machine by the number the user entered and shows the returned Machines
 * object, or hands the error to accessError.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Machines;
import cn.mimeria.joycharge.model.MachinesModel;
import cn.mimeria.joycharge.model.impl.MachinesModelImpl;
import cn.mimeria.joycharge.presenter.MachinesPresenter;
import cn.mimeria.joycharge.view.MachinesView;

import rx.Subscriber;

public class MachinesPresenterImpl implements MachinesPresenter {

    private MachinesView view;
    private MachinesModel model;

    public MachinesPresenterImpl(MachinesView view) {
        this.view = view;
        model = new MachinesModelImpl();
    }

    /**
     * 根据输入的机器号获取机器详情
     *
     * @param context
     * @param number
     */
    @Override
    public void loadMachines(Context context, String number) {
        // number is passed as a String with no checks here, so leading zeros, spaces or letters
        // reach the model exactly as entered.
        model.loadMachines(context, number, new Subscriber<Machines>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(Machines machines) {
                view.showMachines(machines);
            }
        });
    }
}
