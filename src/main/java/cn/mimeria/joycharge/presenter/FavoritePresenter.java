/*
 * Contract for loading the favorites that belong to a token.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

public interface FavoritePresenter {
    void loadFavorite(Context context, String token);
}
