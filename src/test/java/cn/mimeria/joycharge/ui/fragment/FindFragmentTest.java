/*
 * Opens the discover tab and checks where each of its entries leads. The list's first row holds a
 * ViewPager of banners, which loads from the backend. Each banner or entry click should start one
 * activity, and the test reads it from MainActivity's queue of started intents. Banners and the
 * find_car entry both open WapActivity and differ only in the "type" extra.
 */
package cn.mimeria.joycharge.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.ui.activity.FindInformaitonActivity;
import cn.mimeria.joycharge.ui.activity.FindMoveCarActivity;
import cn.mimeria.joycharge.ui.activity.FindProductsActivity;
import cn.mimeria.joycharge.ui.activity.MainActivity;
import cn.mimeria.joycharge.ui.activity.WapActivity;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void discoverTabShowsTheBannersAndOpensEachEntry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.find_rv);
        // The pager and its adapter exist only after the banners have loaded, so the wait polls
        // until two pages are counted.
        Backend.waitFor("banners", () -> pager(rv).getAdapter() != null && pager(rv).getAdapter().getCount() == 2);
        // This runs main-looper work due within the next 100 ms so the pager can lay out its pages
        // before one is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The asserted URL belongs to the banner at child index 1 of the pager.
        pager(rv).getChildAt(1).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(0, banner.getIntExtra("type", -1));
        assertEquals("https://charging.example/events/new-parks", banner.getStringExtra("url"));

        int[] entries = {R.id.find_information, R.id.find_products, R.id.find_move_car, R.id.find_car};
        Class<?>[] screens = {FindInformaitonActivity.class, FindProductsActivity.class, FindMoveCarActivity.class, WapActivity.class};
        Intent next = null;
        // entries and screens are read in pairs by index, so both arrays must stay in the same
        // order.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Only the last intent, from find_car, is checked for type 2, against type 0 for the
        // banner.
        assertEquals(2, next.getIntExtra("type", -1));
    }

    private static ViewPager pager(RecyclerView rv) {
        // This assumes the list's first child is a ViewGroup whose first child is the banner
        // pager. A changed row layout fails here with a ClassCastException.
        return (ViewPager) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
    }
}
