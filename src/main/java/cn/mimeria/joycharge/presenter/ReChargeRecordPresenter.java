package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * Besides the token, takes ints named state and type.
 */
public interface ReChargeRecordPresenter {
    void loadReChargeRecord(Context context, String token, int state, int type);
}
