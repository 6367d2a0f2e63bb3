/*
 * Supplies the Drawable used to draw a cluster, given its clusterNum value.
 */
package cn.mimeria.joycharge.map;

import android.graphics.drawable.Drawable;

public interface ClusterRender {

    Drawable getDrawAble(int clusterNum);
}
