/*
 * Adds a callback delivering a list of Favorite to BaseView's error callback.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Favorite;

import java.util.List;

public interface FavoriteView extends BaseView {
    void showFavorite(List<Favorite> favorite);
}
