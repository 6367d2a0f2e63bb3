/*
 * Tests the map tab's SearchFragment inside MainActivity, reading its private markers and oldParks
 * lists through reflection in field. Every test calls start first, which sets main and fragment
 * and waits until park 2 is listed first. Locations are fed through fix, which calls
 * onLocationChanged directly. Activities the fragment starts are popped from MainActivity's queue
 * by next and then built by hand from those intents. Where a result depends on a backend reply,
 * the test waits for it instead of asserting at once.
 */
package cn.mimeria.joycharge.ui.fragment;

import static cn.mimeria.joycharge.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.luying.ui.CaptureActivity;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.ui.activity.ChooseActivity;
import cn.mimeria.joycharge.ui.activity.InputTipsActivity;
import cn.mimeria.joycharge.ui.activity.MainActivity;
import cn.mimeria.joycharge.ui.activity.NavigationActivity;
import cn.mimeria.joycharge.ui.activity.SearchParkDetailActivity;
import cn.mimeria.joycharge.ui.activity.SearchRecentActivity;

/** The map tab; parks come from the stub backend, markers and parks are read where the fragment keeps them. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Set by start; reassigned when a test builds a new activity.
     */
    private MainActivity main;
    /**
     * Every reflective read goes through this reference, so pointing it at another fragment
     * changes which lists parks and field return.
     */
    private SearchFragment fragment;

    @Test
    public void mapDrawsParksAroundTheFixAndReloadsWhenMovedOrWhenTheFixFails() {
        start();
        // AMap's own client gets no fix here and reports so after some seconds of its clock.
        Backend.waitFor("the failed fix", () -> {
            // Each poll moves the main looper one second ahead, so the AMap location client's own
            // timeout can pass.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return "定位失败，请重新定位".equals(ShadowToast.getTextOfLatestToast());
        });
        List<Marker> markers = field("markers");
        assertEquals(10, markers.size());
        for (int i = 0; i < markers.size(); i++) {
            Bitmap icon = markers.get(i).getIcons().get(0).getBitmap();
            int pixel = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
            // markers and oldParks are compared index by index. A 悦-owned park must get an icon
            // that is greener than red at its centre, and every other park must not.
            assertEquals("悦".equals(parks().get(i).getOwner_type()), Color.green(pixel) > Color.red(pixel));
        }
        // With a good fix (error 0) here, park 10 becomes the nearest.
        fix(121.5502, 31.2166, 0);
        nearest("10");
        // Moving the camera reloads parks around the new centre, which makes park 8 the nearest.
        aMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(31.2196, 121.4753)));
        nearest("8");
        // A failed fix (error 12) falls back to the stored location from the good fix, so park 10
        // is first again.
        fix(0, 0, 12);
        nearest("10");
        SharedPerferencesHelper.getInstance(main).putStringValue("locationX", null);
        SharedPerferencesHelper.getInstance(main).putStringValue("locationY", null);
        fix(0, 0, 12);
        // With no stored location, a failed fix loads around a point whose latitude is then stored
        // as 31.238068, and park 2 comes first.
        nearest("2");
        assertEquals("31.238068", SharedPerferencesHelper.getInstance(main).getStringValue("locationY"));
    }

    @Test
    public void tappingAMarkerOpensTheParkDialogWhoseButtonsLeadOn() {
        start();
        List<Marker> markers = field("markers");
        for (int i = 0; i < markers.size(); i++) {
            // Markers follow oldParks order, so the marker at the index of park 6 is the one
            // tapped.
            if (parks().get(i).getId().equals("6")) {
                fragment.onMarkerClick(markers.get(i));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens at once but fills its fields only after the park reply, hence the wait.
        Backend.waitFor("park 6", () -> "滨江大道充电站".equals(text(dialog.findViewById(R.id.charge_location_name))));
        assertEquals("浦东新区滨江大道2727号", text(dialog.findViewById(R.id.charge_location)));
        assertEquals("0.9", text(dialog.findViewById(R.id.charge_price)));
        dialog.findViewById(R.id.navigation).performClick();
        Intent navigation = next();
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(121.4982, navigation.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(31.231, navigation.getDoubleExtra("latitude", 0), 1e-9);
        // The whole-row click closes the dialog and opens the detail page with the same park id
        // and coordinates.
        dialog.findViewById(R.id.linear).performClick();
        assertFalse(dialog.isShowing());
        Intent page = next();
        assertEquals(SearchParkDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("6", page.getStringExtra("id"));
        assertEquals(121.4982, page.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(31.231, page.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void aRebuiltMapViewGetsTheParksAndAClosedMapNoLongerFollowsTheFilter() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        start(first.get());
        // The tab's view is dropped and built again, as when it comes back from the back stack.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detaching and attaching again rebuilds the fragment's view, so aMap() then finds a new
        // MapView.
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The fix triggers a load that must draw markers on the rebuilt map, not the discarded
        // one.
        fix(121.5502, 31.2166, 0);
        Backend.waitFor("the parks on the new map", () -> !aMap().getMapScreenMarkers().isEmpty());

        // The first activity's fragment is kept so its list can be checked after that activity is
        // destroyed.
        SearchFragment closed = fragment;
        first.pause().stop().destroy();
        start(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The filter goes out on the shared RxBus, so both fragments could see it. Only the live
        // one should reload, to three parks.
        RxBus.getInstance().send("start_choose", new ApiService.ChooseRxBusParmeter(Arrays.asList(121.5, 31.24), 0.8, 0, 0, "悦"));
        Backend.waitFor("the 悦 parks", () -> parks().size() == 3);
        // One more second gives the closed fragment time to react, so the unchanged count of 10
        // shows it did not.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        fragment = closed;
        assertEquals(10, parks().size());
    }

    @Test
    public void scanningFromTheMapGoesOnAfterACodeEndingAtMachinesAndUnlocksAWholeOne() {
        Backend.login();
        start();
        click(main.findViewById(R.id.qr_Code));
        Intent scan = null;
        // The map may start other activities first; intents are popped until the CaptureActivity
        // one appears.
        for (Intent intent; scan == null && (intent = next()) != null; ) {
            scan = intent.getComponent().getClassName().equals(CaptureActivity.class.getName()) ? intent : null;
        }
        // A code with nothing after "machines/" must leave the scan open.
        CaptureActivity.setScanText("https://charge.example/machines/");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(capture.isFinishing());
        CaptureActivity.setScanText("https://charge.example/machines/10030001");
        Backend.waitFor("the unlock", capture::isFinishing);
        // After the unlock, the next started intent carries the machine number.
        assertEquals("10030001", next().getStringExtra("number"));
    }

    @Test
    public void keywordOrChosenTipComesBackToTheSearchBoxAndCleanClearsIt() {
        start();
        TextView box = (TextView) main.findViewById(R.id.search_box);
        View clean = main.findViewById(R.id.clean_keywords);
        box.performClick();
        InputTipsActivity tips = Robolectric.buildActivity(InputTipsActivity.class, next()).setup().get();
        ((EditText) tips.findViewById(R.id.keywords)).setText("陆家嘴");
        // Confirming the typed keyword closes the tips screen and writes it into the search box,
        // which also shows the clear button.
        click(tips.findViewById(R.id.right_text));
        assertTrue(tips.isFinishing());
        assertEquals("陆家嘴", box.getText().toString());
        assertEquals(View.VISIBLE, clean.getVisibility());

        box.performClick();
        tips = Robolectric.buildActivity(InputTipsActivity.class, next()).setup().get();
        Tip tip = new Tip();
        tip.setName("外滩");
        tip.setID("B00155L3B5");
        tip.setPostion(new LatLonPoint(31.24, 121.49));
        // This passes one tip as if the tips query had answered with code 1000, so the list has a
        // row to click.
        tips.onGetInputtips(Arrays.asList(tip), 1000);
        ((ListView) tips.findViewById(R.id.tips_list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("外滩", box.getText().toString());
        // Choosing a tip moves the camera to that tip's position as well as filling the box.
        assertEquals(31.24, aMap().getCameraPosition().target.latitude, 1e-4);

        clean.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, clean.getVisibility());
    }

    @Test
    public void filterReloadsTheMapWithItAndIsKept() {
        start();
        click(main.findViewById(R.id.choose));
        Intent intent = next();
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, intent).setup().get();
        ((SeekBar) choose.findViewById(R.id.electricity_fee)).setProgress(8);
        click(choose.findViewById(R.id.yue_image));
        click(choose.findViewById(R.id.choose));
        Backend.waitFor("the 悦 parks at most 0.8", () -> ids().equals(new HashSet<>(Arrays.asList("1", "7", "10"))));
        assertEquals(3, this.<List<Marker>>field("markers").size());

        // A second ChooseActivity built from the same intent shows the kept settings, so the
        // filter must survive the first screen.
        choose = Robolectric.buildActivity(ChooseActivity.class, intent).setup().get();
        assertEquals(8, ((SeekBar) choose.findViewById(R.id.electricity_fee)).getProgress());
        assertEquals(View.VISIBLE, choose.findViewById(R.id.yue_select).getVisibility());
        ((SeekBar) choose.findViewById(R.id.electricity_fee)).setProgress(0);
        click(choose.findViewById(R.id.yue_image));
        click(choose.findViewById(R.id.choose));
        Backend.waitFor("all parks again", () -> parks().size() == 10);
    }

    @Test
    public void listsOrderTheParksNearestOrCheapestFirst() {
        start();
        click(main.findViewById(R.id.selection_list));
        SearchRecentActivity lists = Robolectric.buildActivity(SearchRecentActivity.class, next()).setup().get();
        ViewPager pager = (ViewPager) lists.findViewById(R.id.vp);
        assertEquals("离我最近", pager.getAdapter().getPageTitle(0));
        assertEquals("价格最低", pager.getAdapter().getPageTitle(1));
        firstRow(pager, 0, "东方明珠停车场");
        firstRow(pager, 1, "浦东南路小区充电桩");
    }

    /**
     * The wait can end only if getItem returns the page's existing fragment, because a fresh
     * fragment has no view.
     */
    private static void firstRow(ViewPager pager, int page, String name) {
        pager.setCurrentItem(page, false);
        Backend.waitFor(name + " first", () -> {
            RecyclerView rows = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            return rows != null && rows.getChildCount() > 0
                    && name.equals(text(rows.getChildAt(0).findViewById(R.id.charge_location_name)));
        });
    }

    private void start() {
        start(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private void start(MainActivity main) {
        this.main = main;
        // This assumes the map tab's fragment is the first one MainActivity added.
        fragment = (SearchFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Park 2 first is the state every test starts from before it acts.
        nearest("2");
    }

    private void nearest(String id) {
        Backend.waitFor("park " + id + " nearest", () -> parks().size() > 0 && parks().get(0).getId().equals(id));
    }

    /**
     * Calling onLocationChanged directly skips the AMap client, so any coordinates and error code
     * can be tried.
     */
    private void fix(double longitude, double latitude, int error) {
        AMapLocation location = new AMapLocation("gps");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setErrorCode(error);
        fragment.onLocationChanged(location);
    }

    private HashSet<String> ids() {
        HashSet<String> ids = new HashSet<>();
        for (Park park : parks()) {
            ids.add(park.getId());
        }
        return ids;
    }

    /**
     * oldParks is the list the fragment keeps for its current markers, read live on each call.
     */
    private List<Park> parks() {
        return field("oldParks");
    }

    private AMap aMap() {
        // The map is looked up in main on each call, so after a view rebuild this returns the new
        // map.
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) {
        try {
            Field field = SearchFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
