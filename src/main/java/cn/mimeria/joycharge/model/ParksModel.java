package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.Park;

import java.util.List;

import rx.Subscriber;

/**
 * Six ways to load parks, each with its own ApiService parameter type: chosen, plain list, map,
 * nearby, chosen on the map and first page. All deliver a List of Park, so the parameter object
 * alone decides what is requested.
 */
public interface ParksModel {
    /**
     *  显示选择的充电站的列表信息
     * @param context
     * @param stationParameter
     * @param subscriber
     */
    void loadChooseParks(Context context, ApiService.ChooseRxBusParmeter stationParameter, Subscriber<List<Park>> subscriber);

    /**
     * 显示充电站的列表信息
     * @param context
     * @param park
     * @param subscriber
     */
    void loadParks(Context context, ApiService.ParkParameter park, Subscriber<List<Park>> subscriber);

    /**
     * 显示充电站的地图
     * @param context
     * @param park
     * @param subscriber
     */
    void loadMapParks(Context context, ApiService.MapParksParemter park, Subscriber<List<Park>> subscriber);

    /**
     * 显示附近充电站的列表信息
     * @param context
     * @param recentPark
     * @param subscriber
     */
    void loadParkstRP(Context context, ApiService.ParkRecentParameter recentPark, Subscriber<List<Park>> subscriber);

    /**
     * 显示地图上面选择的充电站
     * @param context
     * @param choosePark
     * @param subscriber
     */
    void loadChooseMapParks(Context context, ApiService.ChooseParksParemter choosePark, Subscriber<List<Park>> subscriber);

    /**
     *
     * 显示第一页充電站的列表
     * @param context
     * @param firstPark
     * @param subscriber
     */
    void loadgetFirstPageParks(Context context, ApiService.FirstParkParameter firstPark, Subscriber<List<Park>> subscriber);
}
