/*
 * Declares a no-argument success callback and a failure callback carrying a Throwable.
 */
package cn.mimeria.joycharge.view;

public interface AddDeleteFavoriteView {
    public void showFavorite();
    public void favoriteFail(Throwable e);
}
