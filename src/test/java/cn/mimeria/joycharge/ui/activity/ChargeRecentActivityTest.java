package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Login;

@RunWith(RobolectricTestRunner.class)
public class ChargeRecentActivityTest {

    @Test
    public void recentListShowsTheParksTheUserLastOpenedNewestFirstAndTheResultListOpensEmpty() {
        Login login = Backend.login();
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationX", "121.501654");
        SharedPerferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("locationY", "31.238068");
        for (String id : new String[]{"5", "3"}) {
            HttpMethod.getApiService(RuntimeEnvironment.getApplication())
                    .getParkDetail(id, login.getAuth_token(), 121.501654, 31.238068).toBlocking().first();
        }
        ChargeRecentActivity recent = Robolectric.buildActivity(ChargeRecentActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) recent.findViewById(R.id.recent_rv);
        Backend.waitFor("two recent parks", () -> rows.getChildCount() == 2);
        assertEquals("外滩源公共充电站", name(rows, 0));
        assertEquals("人民广场地下停车库", name(rows, 1));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.charge_record_rv)).getAdapter().getItemCount());
    }

    private static String name(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.charge_location_name)).getText().toString();
    }
}
