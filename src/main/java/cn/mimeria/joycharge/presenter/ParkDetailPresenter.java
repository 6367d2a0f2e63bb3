package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * location is a raw double array passed with the park id.
 */
public interface ParkDetailPresenter {
    void loadParkDetail(Context context, String parkId, String token, double[] location);
}
