/*
 * Opens the park detail page for park id "4" with a stored user location and checks the fields
 * loaded from the backend and the star rating. It then exercises the photo dialog, the share
 * dialog's toast and the navigation intent's coordinates. Last, it toggles the favourite twice and
 * checks the server's favourite list after each toggle.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bm.library.PhotoView;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Favorite;
import cn.mimeria.joycharge.entity.Login;

@RunWith(RobolectricTestRunner.class)
public class SearchParkDetailActivityTest {

    @Test
    public void parkPageShowsTheParkItsPhotoSharesNavigatesAndTogglesTheFavourite() {
        Login login = Backend.login();
        // Both location values are written to shared preferences as strings before the page is
        // built, so they are there when it sets up.
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationX", "121.501654");
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationY", "31.238068");
        SearchParkDetailActivity page = Robolectric.buildActivity(SearchParkDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchParkDetailActivity.class).putExtra("id", "4")).setup().get();
        // Park data is fetched asynchronously, so the test waits for the name before checking the
        // other fields.
        Backend.waitFor("park 4", () -> "世纪大道小区充电桩".equals(text(page, R.id.charge_location_name)));
        assertEquals("0.6", text(page, R.id.charge_price));
        assertEquals("0.4", text(page, R.id.service_price));
        assertEquals("0", text(page, R.id.fast_all));
        assertEquals("1", text(page, R.id.slow_all));
        assertEquals("08:00-22:00", text(page, R.id.open_time));
        assertEquals("充电期间免费停车", text(page, R.id.parkig_free));
        // The third star is lit and the fourth is not, so the shown rating is at least three and
        // below four.
        assertTrue(shows(page, R.id.star_three, R.mipmap.list_icon_star_p));
        assertTrue(shows(page, R.id.star_four, R.mipmap.list_icon_star_n));

        click(page, R.id.charge_icon);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.photo_view) instanceof PhotoView);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_view).performClick();

        click(page, R.id.right_image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The expected toast text starts with a space and must match exactly.
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());

        click(page, R.id.navigation);
        Intent navigation = shadowOf(page).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        // The navigation extras are the park's coordinates, not the stored user location: 121.5087
        // here against 121.501654 stored.
        assertEquals(121.5087, navigation.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(31.2352, navigation.getDoubleExtra("latitude", 0), 1e-9);

        assertTrue(shows(page, R.id.right_right_image, R.mipmap.title_icon_collection_n));
        click(page, R.id.right_right_image);
        Backend.waitFor("the favourite", () -> shows(page, R.id.right_right_image, R.mipmap.title_icon_collection_green));
        // After the first toggle the server's list starts with park "4".
        assertEquals("4", favourites(login).get(0).getPark().getId());
        click(page, R.id.right_right_image);
        Backend.waitFor("no favourite", () -> shows(page, R.id.right_right_image, R.mipmap.title_icon_collection_n));
        // The second toggle removes it, leaving the server's list empty.
        assertTrue(favourites(login).isEmpty());
    }

    /**
     * Reads the current favourites straight from the server with a blocking call.
     */
    private static List<Favorite> favourites(Login login) {
        return HttpMethod.getApiService(RuntimeEnvironment.getApplication()).getFavorites(login.getAuth_token())
                .toBlocking().first().getData();
    }

    /**
     * Compares the ImageView's drawable with the resource's by ConstantState, because two
     * Drawables from one resource are separate objects that share a constant state.
     */
    private static boolean shows(SearchParkDetailActivity page, int id, int image) {
        return ((ImageView) page.findViewById(id)).getDrawable().getConstantState()
                .equals(page.getResources().getDrawable(image).getConstantState());
    }

    /**
     * Idles the main looper after each tap so work posted by the click handler has run before the
     * next check.
     */
    private static void click(SearchParkDetailActivity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SearchParkDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
