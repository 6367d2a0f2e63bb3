/*
 * Covers both launch paths of GuideActivity. On a first launch the splash layer is hidden, the
 * pager has one indicator dot per page, and the last page's "立即体验" button starts MainActivity and
 * finishes the guide. On any later launch the splash shows and MainActivity starts only after a
 * delay of between 1400 and 1500 ms of main-looper time.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstLaunchGuidesThroughThePagesIntoMain() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guides_vp);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.indicator);
        // The splash layer is hidden only on the first launch.
        assertEquals(View.GONE, activity.findViewById(R.id.guide_bg_relative).getVisibility());
        assertEquals(dots.getChildCount(), pager.getAdapter().getCount());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Runs the queued main-thread work so the pager lays out the page it was moved to.
        shadowOf(Looper.getMainLooper()).idle();
        // The enter button is taken as the last child of the last laid-out page.
        ViewGroup last = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
        Button enter = (Button) last.getChildAt(last.getChildCount() - 1);
        assertEquals("立即体验", enter.getText().toString());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchShowsTheSplashThenMain() {
        // The first, discarded build uses up the first launch, so the build below takes the
        // later-launch path.
        Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guide_bg_relative).getVisibility());
        // 1400 ms is not yet enough to leave the splash, and the extra 100 ms below is, which pins
        // the delay inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
