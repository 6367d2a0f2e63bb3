/*
 * Tests CollectionActivity, the favourites screen. Two parks are favourited through the API and
 * their rows show their names. A left swipe reveals a row's delete button and closes the row
 * opened before it, a tap on an open row only closes it, and a tap on a closed row opens the park
 * detail. Delete removes the row and the favourite on the server. The second test feeds
 * showFavorite a favourite whose park is null and checks that taps on it start nothing and leave
 * the row in place. swipe and frames are package-level helpers that replay touch events and then
 * draw the list repeatedly.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.Collections;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Favorite;
import cn.mimeria.joycharge.entity.Login;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /** A finger drags the row 200 px to the left; the list is then drawn for half a second. */
    static void swipe(View row) {
        // One down time is shared by every event of the gesture, as MotionEvent expects for a
        // single stroke.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        // Ten moves 20 px apart, from x = 280 at t + 20 to x = 100 at t + 200, each 20 ms after
        // the last; the up follows at t + 220.
        for (int x = 280; x >= 100; x -= 20) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 10, 0));
        // The row's parent is the RecyclerView; drawing it lets the row's scroll settle.
        frames((View) row.getParent());
    }

    /** Robolectric has no display: the smooth scrolls advance as the list is drawn, frame by frame. */
    static void frames(View list) {
        // An off-screen bitmap the size of the list gives draw a target; the list must already be
        // laid out, because createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 frames of 16 ms each is about half a second.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            list.draw(canvas);
        }
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.charge_location_name)).getText().toString();
    }

    @Test
    public void listsOpensSwipesAndDeletesFavourites() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Login user = Backend.login();
        ApiService api = HttpMethod.getApiService(HappyCharge.getInstance());
        // Parks 2 and then 3 are favourited; the list then shows park 3 first.
        api.getAddDelete(user.getAuth_token(), new ApiService.AddDeleteParemter("2")).toBlocking().first();
        api.getAddDelete(user.getAuth_token(), new ApiService.AddDeleteParemter("3")).toBlocking().first();

        CollectionActivity favourites = MePage.click(MePage.open(), R.id.function_collection);
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.collection_rv);
        Backend.waitFor("the favourites", () -> list.getChildCount() == 2);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("外滩源公共充电站", name(first));
        assertEquals("东方明珠停车场", name(second));

        swipe(first);
        // A full swipe scrolls the row by exactly the delete button's width, so the button is
        // fully revealed.
        assertEquals(first.findViewById(R.id.tv_delete).getWidth(), first.getScrollX());
        swipe(second);
        // Opening the second row closes the first.
        assertEquals(0, first.getScrollX());
        assertEquals(second.findViewById(R.id.tv_delete).getWidth(), second.getScrollX());
        // A tap on the content of an open row only closes it, so no activity is started.
        second.findViewById(R.id.layout_content).performClick();
        frames(list);
        assertEquals(0, second.getScrollX());
        assertNull(MePage.next(favourites));

        // The first row is park 3, so its detail is opened with id 3.
        first.findViewById(R.id.layout_content).performClick();
        Intent detail = MePage.next(favourites);
        assertEquals(SearchParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));

        // The row is opened again so that its delete button can be tapped.
        swipe(first);
        first.findViewById(R.id.tv_delete).performClick();
        Backend.waitFor("the row to go", () -> list.getChildCount() == 1);
        assertEquals("东方明珠停车场", name(list.getChildAt(0)));
        // The server list is polled until only one favourite remains.
        Backend.waitFor("the server", () -> api.getFavorites(user.getAuth_token()).toBlocking().first().getData().size() == 1);
    }

    @Test
    public void aFavouriteWhoseParkIsGoneCrashesNothing() throws Exception {
        Login user = Backend.login();
        HttpMethod.getApiService(HappyCharge.getInstance()).getAddDelete(user.getAuth_token(), new ApiService.AddDeleteParemter("2"))
                .toBlocking().first();
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.collection_rv);
        Backend.waitFor("the favourites", () -> list.getChildCount() == 1);
        // Gson builds a Favorite with a null park, and showFavorite replaces the loaded list with
        // that single entry.
        favourites.showFavorite(Collections.singletonList(new Gson().fromJson("{\"park\":null}", Favorite.class)));
        frames(list);
        // Taps on content and delete must neither start an activity nor remove the row, as
        // asserted below.
        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        frames(list);
        assertNull(MePage.next(favourites));
        assertEquals(1, list.getChildCount());
    }
}
