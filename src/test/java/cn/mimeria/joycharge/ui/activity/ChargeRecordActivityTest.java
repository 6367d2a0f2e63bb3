/*
 * Builds eleven finished charge records on one machine through the API, advancing the server clock
 * 360 s for each one. It then opens ChargeRecordActivity and checks the totals header and one
 * record's park, fee, energy and duration. Next it makes one records request fail during
 * load-more. It checks that scrolling to the end again asks for the same page and adds the twelfth
 * item. The text helper reads a view from the holder bound at an adapter position.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;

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
public class ChargeRecordActivityTest {

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not laid out, so this
     * only works for rows currently on screen.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTenRecordsWithTheTotalsThenLoadsTheNextPage() throws Exception {
        Login user = Backend.login();
        // A top-up of 100 covers all eleven charges, which total 13.86.
        Backend.topUp(user, 100);
        ApiService api = HttpMethod.getApiService(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 11; i++) {
            String id = api.getStartCharge(user.getAuth_token(), new ApiService.StartChargeParameter("10050003", 0))
                    .toBlocking().first().getData().getId();
            // 360 s is six minutes per charge, the duration a row shows as 0小时6分钟0秒.
            Backend.server().advance(360);
            api.getEndCharge(user.getAuth_token(), id).toBlocking().first();
            // Each charge is ended and then unlocked before the next one starts on the same
            // machine.
            api.getUnlocked(user.getAuth_token(), id).toBlocking().first();
        }
        ChargeRecordActivity activity = Robolectric.buildActivity(ChargeRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.charge_record_rv);
        // Eleven items means the totals header at position 0 plus the first ten records; the
        // eleventh record arrives with page 2, which makes 12.
        Backend.waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        // 100 ms of idle time lets layout bind holders for the visible positions before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 11 charges of 6 minutes at 7 kW: 0.7 kWh each at 1.1 + 0.7 per kWh.
        assertEquals("总费用 ¥ 13.86 电费 ¥ 8.47 服务费 ¥ 5.39", text(list, 0, R.id.total_price) + " "
                + text(list, 0, R.id.electric_price) + " " + text(list, 0, R.id.service_price));
        // Per record, 0.7 × 1.1 = 0.77 plus 0.7 × 0.7 = 0.49 makes 1.26; eleven records give 8.47
        // and 5.39, which sum to 13.86.
        assertEquals("人民广场地下停车库 ¥ 1.26 0.7度 0小时6分钟0秒", text(list, 1, R.id.park_name) + " "
                + text(list, 1, R.id.fee) + " " + text(list, 1, R.id.quantity) + " " + text(list, 1, R.id.duration));

        // A failed load-more asks for the same page again on the next one.
        Backend.server().failNext("v1/electric_records");
        // Scrolling to the last item triggers load-more, which meets the armed failure.
        list.smoothScrollToPosition(10);
        Backend.waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        // The failed page adds nothing, so the count stays at the header plus ten records.
        assertEquals(11, list.getAdapter().getItemCount());
        // Going back to the top and down again, with two seconds of idling after each scroll, lets
        // the list fire load-more a second time.
        list.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.waitFor("the next page", () -> list.getAdapter().getItemCount() == 12);
    }
}
