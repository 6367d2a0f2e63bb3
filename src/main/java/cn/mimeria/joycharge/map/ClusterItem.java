/*
 * Contract for anything placed on the map: it exposes one LatLng position.
 */
package cn.mimeria.joycharge.map;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();
}
