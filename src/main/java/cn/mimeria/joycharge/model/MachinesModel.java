package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Machines;

import rx.Subscriber;

public interface MachinesModel {
    /**
     * 显示充电柱的细节
     * @param context
     * @param machineNum
     * @param subscriber
     */
    void loadMachines(Context context, String machineNum, Subscriber<Machines> subscriber);
}
