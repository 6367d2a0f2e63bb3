package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * locationPrams is a raw double array passed with the station id.
 */
public interface ParkDetailPresenter {
    void loadParkDetail(Context context, String authToken, String stationId, double[] locationPrams);
}
