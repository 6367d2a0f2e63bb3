/*
 * Sends one feedback text through FeedBacksPresenterImpl with the test acting as its view.
 * showFeedBacksView sets sent, and any error fails the test at once.
 */
package cn.mimeria.joycharge.presenter.impl;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.view.FeedBacksView;

@RunWith(RobolectricTestRunner.class)
public class FeedBacksPresenterImplTest implements FeedBacksView {
    private boolean sent;

    @Override
    public void showFeedBacksView() {
        sent = true;
    }

    @Override
    public void accessError(Throwable e) {
        throw new AssertionError(e);
    }

    @Test
    public void feedbackReachesTheServer() {
        // The text holds an ampersand and non-ASCII characters, so the final check also shows they
        // reach the server unchanged.
        new FeedBacksPresenterImpl(this).loadFeedBacks(RuntimeEnvironment.getApplication(), "扫码后没有反应 & 请检查");
        Backend.waitFor("feedback", () -> sent);
        assertTrue(Backend.server().feedbacks().contains("扫码后没有反应 & 请检查"));
    }
}
