/*
 * Tests FindInformaitonActivity, the news list. Page one holds twenty articles, scrolling to the
 * end loads a twenty-first, and pulling down at the top reloads page one alone. Tapping a row
 * starts WapActivity with type 1 and the article's id, title and time. The second test fails one
 * articles request and keeps scrolling until the second page arrives. The two static helpers are
 * shared with FindProductsActivityTest, which passes them its grid.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class FindInformaitonActivityTest {

    @Test
    public void newsComesInPagesOfTwentyAndARowOpensItsArticle() {
        FindInformaitonActivity activity = Robolectric.buildActivity(FindInformaitonActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.find_rv_product);
        // Twenty items is one full page; with 21 expected in all, page 2 holds a single item.
        Backend.waitFor("page 1", () -> list.getAdapter().getItemCount() == 20);
        scrollToEndAndPull(list, 21);
        // After the pull the list is back to page one only, so it holds twenty items.
        Backend.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 20);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), article.getComponent().getClassName());
        // Articles are opened with type 1 and carry their id, title and time rather than a url.
        assertEquals(1, article.getIntExtra("type", -1));
        assertEquals("1", article.getStringExtra("id"));
        assertEquals("浦东新增三座快充站", article.getStringExtra("title"));
        assertEquals("2024-03-10 09:00:00", article.getStringExtra("time"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        FindInformaitonActivity activity = Robolectric.buildActivity(FindInformaitonActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.find_rv_product);
        Backend.waitFor("page 1", () -> list.getAdapter().getItemCount() == 20);
        Backend.server().failNext("v1/articles");
        // The first pass meets the failure; the count reaches 21 only if a later pass asks for the
        // same page again.
        scrollToEndUntil(list, 21);
    }

    /** Scrolls up and back to the end (load-more) until the list holds all items. */
    static void scrollToEndUntil(RecyclerView list, int all) {
        // Each poll scrolls to the top and then back to the last item, so load-more can fire again
        // after a failed attempt.
        Backend.waitFor("page 2", () -> {
            list.scrollToPosition(0);
            // 100 ms lets the jump to the top lay out before the smooth scroll starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            // Three seconds lets the smooth scroll finish and the page request come back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return list.getAdapter().getItemCount() == all;
        });
    }

    /** Scrolls to the end (load-more) until the list holds all items, then pulls it down at its top (refresh). */
    static void scrollToEndAndPull(RecyclerView list, int all) {
        // Scrolling to the last adapter item triggers load-more.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.waitFor("page 2", () -> list.getAdapter().getItemCount() == all);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The pull shares one down time; the up comes 100 ms later and 290 px lower, with no moves
        // in between.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }
}
