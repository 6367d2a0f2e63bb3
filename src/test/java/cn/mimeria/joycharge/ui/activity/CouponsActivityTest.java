/*
 * Opens CouponsActivity before any sign-in, so its list starts empty. It then signs in and drags
 * the list down with a down event and an up event 390 px apart. The pull-to-refresh should reload
 * two coupons, and the first one's title and price are checked.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Test
    public void pullToRefreshReloadsTheCoupons() {
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        XRecyclerView list = (XRecyclerView) activity.findViewById(R.id.coupons_xrv);
        // Nobody is signed in yet, so no coupons load.
        assertEquals(0, list.getAdapter().getItemCount());

        // Signed in meanwhile, the user pulls the list down.
        Backend.login();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // The up lands 390 px below the down with no moves in between; both events use the same
        // down time, 0.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 400, 0));
        // The reload is asynchronous, so the item count is polled.
        Backend.waitFor("the reload", () -> list.getAdapter().getItemCount() == 2);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新用户专享券", ((TextView) row.findViewById(R.id.coupon_title)).getText().toString());
        assertEquals("¥ 10.0", ((TextView) row.findViewById(R.id.coupon_price)).getText().toString());
    }
}
