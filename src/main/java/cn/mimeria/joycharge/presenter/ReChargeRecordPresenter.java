package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * Besides the token, takes the page and the page size per.
 */
public interface ReChargeRecordPresenter {
    void loadReChargeRecord(Context context, String token, int page, int per);
}
