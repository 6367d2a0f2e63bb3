package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * Looked up by the machine number, with no token argument.
 */
public interface MachinesPresenter {
    void loadMachines(Context context, String number);
}
