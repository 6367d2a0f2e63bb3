/*
 * Drives the top-up screen with real clicks against the test backend, each test starting with a
 * new user from Backend.login. The first test posts a 50 Alipay order and a 12.5 WeChat order,
 * then tries 0. It reads the orders back through the API to check what was stored. The second test
 * opens the payment agreement in WapActivity. It then points the order request at an address that
 * never answers, to reach the 无法获取订单 dialog and check that confirming it closes the screen.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.entity.Orders;

@RunWith(RobolectricTestRunner.class)
public class ChargeMoneyActivityTest {
    private ChargeMoneyActivity charge;

    @Before
    public void setUp() {
        // The order request runs at once on the main thread, so its answer is handled by the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Clicks, then drains the main looper, so each click's posted work, including the handled
     * order reply, finishes before the next step.
     */
    private void click(int id) {
        charge.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topUpsArePostedAndStayUnpaid() {
        Login login = Backend.login();
        charge = Robolectric.buildActivity(ChargeMoneyActivity.class).setup().get();
        // Picks the preset amount and the Alipay channel before pay. Later, the typed 12.5
        // replaces the preset for the second order.
        click(R.id.fifty);
        click(R.id.alipy_pay_linear);
        click(R.id.pay);
        ((EditText) charge.findViewById(R.id.edit_number)).setText("12.5");
        click(R.id.wechat_pay_linear);
        click(R.id.pay);
        // The server refuses 0: no order.
        ((EditText) charge.findViewById(R.id.edit_number)).setText("0");
        click(R.id.pay);

        // Reads page 1 with size 10, newest first: index 0 is the 12.5 WeChat order and index 1
        // the earlier 50 Alipay one.
        List<Orders.Order> orders = HttpMethod.getApiService(charge).getOrders(login.getAuth_token(), 1, 10)
                .toBlocking().first().getData().getOrders();
        assertEquals(2, orders.size());
        assertEquals(12.5, orders.get(0).getPrice(), 0);
        assertEquals("wx", orders.get(0).getChannel());
        assertEquals(50, orders.get(1).getPrice(), 0);
        assertEquals("alipay", orders.get(1).getChannel());
        assertEquals("unpaid", orders.get(1).getStatus());
        // Billing answered unpaid each time: the screen stays, with no message.
        assertFalse(charge.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noOrderShowsCannotGetOrderAndAgreementOpensWap() throws Exception {
        Backend.login();
        charge = Robolectric.buildActivity(ChargeMoneyActivity.class).setup().get();
        click(R.id.pay_agreement);
        Intent wap = shadowOf(charge).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), wap.getComponent().getClassName());
        Robolectric.buildActivity(WapActivity.class, wap).setup();

        // URL is a static field read by reflection. It is changed for one click and restored in
        // finally, so later tests in the same process see the backend again. Port 1 on the
        // loopback address gets no answer.
        Field url = ChargeMoneyActivity.class.getDeclaredField("URL");
        url.setAccessible(true);
        Object server = url.get(null);
        // Only a request that gets no answer at all leaves the screen without an order.
        url.set(null, "http://127.0.0.1:1/v1/orders");
        try {
            click(R.id.pay);
        } finally {
            url.set(null, server);
        }
        // The dialog's positive button finishes the screen, which isFinishing then confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("无法获取订单", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(charge.isFinishing());
    }
}
