package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * Looked up by deviceId, with no token argument.
 */
public interface MachinesPresenter {
    void loadMachines(Context context, String deviceId);
}
