/*
 * Callback receiving a tapped map marker and the cluster items it holds.
 */
package cn.mimeria.joycharge.map;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
