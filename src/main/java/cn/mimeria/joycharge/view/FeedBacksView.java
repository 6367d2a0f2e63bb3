/*
 * Adds a no-argument success callback to the inherited Throwable error callback.
 */
package cn.mimeria.joycharge.view;

public interface FeedBacksView extends BaseView{
    void showFeedBacksView();
}
