/*
 * Opens ParkDetailDialogActivity for park "7" with a stored current position. The park's details
 * load asynchronously into the pop-up. Tapping the row opens SearchParkDetailActivity with the
 * same id. The navigation button opens the in-app NavigationActivity, whose map marks both the
 * park and the stored position, and whose back button closes it.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class ParkDetailDialogActivityTest {

    @Test
    public void popUpShowsTheParkAndNavigationMarksItAndTheStoredPosition() {
        // The stored position is kept as strings, locationX as longitude and locationY as
        // latitude, as the marker check below reads them.
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationX", "121.501654");
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationY", "31.238068");
        ParkDetailDialogActivity popUp = Robolectric.buildActivity(ParkDetailDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkDetailDialogActivity.class).putExtra("id", "7")).setup().get();
        // Polls until the park's details have loaded and the name is shown.
        Backend.waitFor("park 7", () -> "北外滩充电中心".equals(text(popUp, R.id.charge_location_name)));
        assertEquals("虹口区东大名路500号", text(popUp, R.id.charge_location));
        assertEquals("1.3km", text(popUp, R.id.distance));
        assertEquals("1", text(popUp, R.id.fast));
        assertEquals("0.7", text(popUp, R.id.charge_price));

        popUp.findViewById(R.id.linear).performClick();
        Intent page = shadowOf(popUp).getNextStartedActivity();
        assertEquals(SearchParkDetailActivity.class.getName(), page.getComponent().getClassName());
        // The detail page receives the same park id that the pop-up was opened with.
        assertEquals("7", page.getStringExtra("id"));

        // No AMap or Baidu app here: the button opens the in-app map with the park as destination.
        popUp.findViewById(R.id.navigation).performClick();
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(popUp).getNextStartedActivity()).setup().get();
        List<String> marked = new ArrayList<>();
        for (Marker marker : ((MapView) navigation.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            // Each marker is recorded as "longitude,latitude" to match the expected strings below.
            marked.add(marker.getPosition().longitude + "," + marker.getPosition().latitude);
        }
        // The park's own position is marked as the destination.
        assertTrue(marked.contains("121.4986,31.2496"));
        // The stored current position is marked as well.
        assertTrue(marked.contains("121.501654,31.238068"));
        navigation.findViewById(R.id.image_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(navigation.isFinishing());
    }

    private static String text(ParkDetailDialogActivity popUp, int id) {
        return ((TextView) popUp.findViewById(id)).getText().toString();
    }
}
