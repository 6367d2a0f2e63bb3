/*
 * Tests paging in OrderActivity. twelveOrders creates twelve orders for a new user through the API
 * and waits until the first page of ten is listed. Scrolling to the last row loads the remaining
 * two. When that load fails, scrolling to the end again must request the same page instead of
 * skipping it.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Login;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /** A new user with twelve orders, priced 1 to 12, and the record screen showing the first ten. */
    private static XRecyclerView twelveOrders() throws Exception {
        Login login = Backend.login();
        ApiService api = HttpMethod.getApiService(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            // execute() runs each request synchronously, so all twelve orders exist before the
            // screen is opened.
            api.createOrder(login.getAuth_token(), RequestBody.create(MediaType.parse("application/json"),
                    "{\"channel\":\"wx\",\"price\":" + i + "}")).execute();
        }
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        XRecyclerView list = (XRecyclerView) activity.findViewById(R.id.order_rv);
        Backend.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void listsTenOrdersAndLoadsMoreAtTheEnd() throws Exception {
        XRecyclerView list = twelveOrders();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row is the order priced 12, the last one created, shown as "¥ 12.0" with
        // status "unpaid".
        assertEquals("¥ 12.0", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("unpaid", ((TextView) row.findViewById(R.id.status)).getText().toString());
        list.smoothScrollToPosition(9);
        // Two seconds of main-looper time let the smooth scroll reach the end and start loading
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedLoadMoreFetchesTheSamePageNextTime() throws Exception {
        XRecyclerView list = twelveOrders();
        // Makes the next orders request fail, so the load-more after the scroll below shows an
        // error toast.
        Backend.server().failNext("v1/orders");
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        // Scrolling back to the top and then to the end again starts another load-more.
        list.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Twelve items show that page 2 was requested again and not skipped after the failure.
        Backend.waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
    }
}
