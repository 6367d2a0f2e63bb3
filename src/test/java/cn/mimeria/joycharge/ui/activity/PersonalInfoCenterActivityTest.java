/*
 * Logs in, opens the info center and waits for its single RecyclerView to hold four rows. It then
 * checks that coupons come before messages: row 0 is a coupon and row 2 is a message.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoCenterActivityTest {

    @Test
    public void showsCouponsThenMessagesInOneList() {
        Backend.login();
        PersonalInfoCenterActivity activity = Robolectric.buildActivity(PersonalInfoCenterActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.find_rv);
        // The rows arrive from the backend asynchronously, so the count is polled rather than read
        // once.
        Backend.waitFor("coupons and messages", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("优惠券 新用户专享券", row(list, 0));
        assertEquals("消息 系统维护通知", row(list, 2));
    }

    /**
     * Reads a row's type and title joined by a space. findViewHolderForAdapterPosition returns
     * null for a position that is not laid out, which would throw here.
     */
    private static String row(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.infor_type)).getText() + " "
                + ((TextView) row.findViewById(R.id.infor_title)).getText();
    }
}
