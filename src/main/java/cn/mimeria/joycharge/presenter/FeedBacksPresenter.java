package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * Takes a Context plus one String argument, the feedback content.
 */
public interface FeedBacksPresenter {
    void loadFeedBacks(Context context, String content);
}
