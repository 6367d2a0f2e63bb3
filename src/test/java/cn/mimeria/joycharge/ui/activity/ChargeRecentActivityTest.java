/*
 * Checks ChargeRecentActivity, the recent-parks screen. Park details fetched through the API for
 * ids 5 and then 3 appear in the recent list newest first, and SearchResultActivity opens with no
 * rows. The second test makes the server fail one recent-parks request and calls the fragment's
 * onLoadMore. It then reads the private page field by reflection until it is back at 1. Finally it
 * recreates the activity and checks that it holds exactly one SearchRecentFragment. Both tests
 * store the location through SharedPerferencesHelper before any screen is built.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.ui.fragment.SearchRecentFragment;

@RunWith(RobolectricTestRunner.class)
public class ChargeRecentActivityTest {

    @Test
    public void recentListShowsTheParksTheUserLastOpenedNewestFirstAndTheResultListOpensEmpty() {
        Login login = Backend.login();
        // The coordinates are stored as strings under locationX and locationY and match the
        // longitude and latitude passed to getParkDetail below.
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationX", "121.501654");
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationY", "31.238068");
        // Id 5 is fetched first and 3 last, so newest-first order puts park 3's name on row 0 and
        // park 5's on row 1.
        for (String id : new String[]{"5", "3"}) {
            // toBlocking().first() waits for each response, so both parks have been opened on the
            // server before the screen loads.
            HttpMethod.getApiService(RuntimeEnvironment.getApplication())
                    .getParkDetail(id, login.getAuth_token(), 121.501654, 31.238068).toBlocking().first();
        }
        ChargeRecentActivity recent = Robolectric.buildActivity(ChargeRecentActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) recent.findViewById(R.id.recent_rv);
        // The list fills asynchronously, so the child count is polled rather than read once.
        Backend.waitFor("two recent parks", () -> rows.getChildCount() == 2);
        assertEquals("外滩源公共充电站", name(rows, 0));
        assertEquals("人民广场地下停车库", name(rows, 1));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        // The result list must start with no items at all, not merely none on screen.
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.charge_record_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainAndARecreatedScreenKeepsOneList() throws Exception {
        Login login = Backend.login();
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationX", "121.501654");
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationY", "31.238068");
        HttpMethod.getApiService(RuntimeEnvironment.getApplication())
                .getParkDetail("5", login.getAuth_token(), 121.501654, 31.238068).toBlocking().first();
        ActivityController<ChargeRecentActivity> controller = Robolectric.buildActivity(ChargeRecentActivity.class).setup();
        RecyclerView rows = (RecyclerView) controller.get().findViewById(R.id.recent_rv);
        Backend.waitFor("the recent park", () -> rows.getChildCount() == 1);
        SearchRecentFragment list = lists(controller.get()).get(0);
        // page is private; reflection lets the test watch it without a getter.
        Field page = SearchRecentFragment.class.getDeclaredField("page");
        page.setAccessible(true);
        // failNext arms one failure for the recent path, so only the load-more request below
        // fails.
        Backend.server().failNext("v1/parks/recent");
        list.onLoadMore();
        // page returning to 1 shows that the failed attempt at page 2 was rolled back, so the same
        // page is requested on the next load-more.
        Backend.waitFor("page 2 to be asked for again", () -> page.getInt(list) == 1);

        // recreate destroys and rebuilds the activity as a configuration change would, and the
        // fragment manager restores its fragments; an activity that also added a fresh list would
        // end up with two.
        controller.recreate();
        assertEquals(1, lists(controller.get()).size());
    }

    /**
     * Filters the support fragment manager's fragments down to SearchRecentFragment instances and
     * returns an empty list when there are none.
     */
    private static List<SearchRecentFragment> lists(ChargeRecentActivity recent) {
        List<SearchRecentFragment> lists = new ArrayList<>();
        for (Fragment fragment : recent.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchRecentFragment) {
                lists.add((SearchRecentFragment) fragment);
            }
        }
        return lists;
    }

    /**
     * Reads the park name from the i-th laid-out child, which is the i-th visible row rather than
     * an adapter position.
     */
    private static String name(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.charge_location_name)).getText().toString();
    }
}
