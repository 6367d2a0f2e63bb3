/*
 * Contract with the same six park queries as ParksModelImpl. Each method takes a Context and the
 * matching ApiService parameter type, but no Subscriber.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;

public interface ParksPresenter {
    void loadParks(Context context, ApiService.ParkParameter parameter);

    void loadParkstRP(Context context, ApiService.ParkRecentParameter park);
    void loadgetFirstPageParks(Context context, ApiService.FirstParkParameter park);

    void loadChooseParks(Context context, ApiService.ChooseRxBusParmeter stationParameter);

    void loadMapParks(Context context, ApiService.MapParksParemter parameter);

    void loadChooseMapParks(Context context, ApiService.ChooseParksParemter paremter);
}
