/*
 * Tests MyCarActivity against the test backend. Cars are first saved through the API, then the
 * screen lists them, each deletion removes the row and the car on the server, and the add button
 * opens the car form while closing the list. The second test sends two deletions without letting
 * the first answer be handled in between, and both must still succeed.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Login;

@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDeletesAndAddsCars() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Login user = Backend.login();
        // tail holds the phone's digits from index 7, making plates unique to this user.
        String token = user.getAuth_token(), tail = user.getTelephone().substring(7);
        ApiService api = HttpMethod.getApiService(HappyCharge.getInstance());
        api.getSaveCars(token, new ApiService.SaveCars("13700000000", "沪C" + tail + "1", "", "")).toBlocking().first();
        // This car has an empty contact number; the list shows the user's own telephone for it
        // instead.
        api.getSaveCars(token, new ApiService.SaveCars("", "沪C" + tail + "2", "", "")).toBlocking().first();

        MyCarActivity cars = MePage.click(MePage.open(), R.id.function_mycar);
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.my_car_rv);
        Backend.waitFor("the cars", () -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("沪C" + tail + "1", text(first, R.id.car_number));
        assertEquals("13700000000", text(first, R.id.human_number));
        assertEquals(user.getTelephone(), text(list.getChildAt(1), R.id.human_number));

        // Swipes the row open before clicking its delete button.
        CollectionActivityTest.swipe(first);
        first.findViewById(R.id.tv_delete).performClick();
        Backend.waitFor("the row to go", () -> list.getChildCount() == 1);
        assertEquals("沪C" + tail + "2", text(list.getChildAt(0), R.id.car_number));
        // The server keeps exactly one car, so the row was removed on the server and not only in
        // the list.
        assertEquals(1, api.getCars(token).toBlocking().first().getData().size());

        FindWriteCarInfoActivity add = MePage.click(cars, R.id.add);
        // Opening the form closes the car list.
        assertTrue(cars.isFinishing());
    }

    @Test
    public void deletesTwoCarsTappedBeforeTheFirstAnswer() throws Exception {
        Login user = Backend.login();
        String token = user.getAuth_token(), tail = user.getTelephone().substring(7);
        ApiService api = HttpMethod.getApiService(HappyCharge.getInstance());
        api.getSaveCars(token, new ApiService.SaveCars("", "沪D" + tail + "1", "", "")).toBlocking().first();
        api.getSaveCars(token, new ApiService.SaveCars("", "沪D" + tail + "2", "", "")).toBlocking().first();
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.my_car_rv);
        Backend.waitFor("the cars", () -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Polls up to 500 times every 10 ms (about 5 seconds) until the main looper has pending
        // work, which means the first delete's answer is queued but not yet handled.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // the first answer now waits on the main thread
        }
        // The second row is deleted while the first answer is still waiting, so both requests are
        // in flight at once.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        Backend.waitFor("both rows to go", () -> list.getChildCount() == 0);
        assertTrue(api.getCars(token).toBlocking().first().getData().isEmpty());
    }
}
