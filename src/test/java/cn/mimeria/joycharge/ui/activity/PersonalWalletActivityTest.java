/*
 * Wallet tests against the backend. One opens the wallet from MainActivity's Me tab, checks the
 * initial balance, points and status bar colour, and sees the wallet reload after a paid top-up.
 * Another checks that sign-in works once per day. The last checks that only a wallet still alive
 * reloads on the "pay_success" bus event. Values arrive asynchronously, so each test polls before
 * it asserts.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pingplusplus.ui.PingppUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.entity.Login;

@RunWith(RobolectricTestRunner.class)
public class PersonalWalletActivityTest {

    @Test
    public void mePageOpensWalletThatReloadsAfterAPaidTopUp() {
        Login login = Backend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.function_wallet_linear).performClick();
        // The wallet is built from the intent MainActivity actually started, so it gets the same
        // extras a real tap would pass.
        PersonalWalletActivity wallet = Robolectric.buildActivity(PersonalWalletActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView money = (TextView) wallet.findViewById(R.id.remaining_money);
        TextView points = (TextView) wallet.findViewById(R.id.integral);
        Backend.waitFor("users/me", () -> money.length() > 0);
        // A fresh user starts with "0.0" balance and "0" points.
        assertEquals("0.0", money.getText().toString());
        assertEquals("0", points.getText().toString());
        assertEquals(wallet.getResources().getColor(R.color.green), wallet.getWindow().getStatusBarColor());

        // Points change on the server meanwhile; a paid top-up makes the wallet show them.
        HttpMethod.getApiService(wallet).getSigned(login.getAuth_token()).toBlocking().first();
        wallet.findViewById(R.id.charge_money).performClick();
        ChargeMoneyActivity charge = Robolectric.buildActivity(ChargeMoneyActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // setPaid is a static switch that makes the payment report success. It is reset in finally
        // so later tests do not inherit a paid state.
        PingppUI.setPaid(true);
        try {
            charge.findViewById(R.id.pay).performClick();
            Backend.waitFor("the paid top-up", charge::isFinishing);
        } finally {
            PingppUI.setPaid(false);
        }
        // Points show "10" only after the wallet reloads in response to the paid top-up.
        Backend.waitFor("the reload", () -> "10".contentEquals(points.getText()));
    }

    @Test
    public void signInTwiceOnOneDay() {
        Backend.login();
        PersonalWalletActivity wallet = Robolectric.buildActivity(PersonalWalletActivity.class).setup().get();
        TextView points = (TextView) wallet.findViewById(R.id.integral);
        Backend.waitFor("users/me", () -> points.length() > 0);
        wallet.findViewById(R.id.points).performClick();
        // The first sign-in of the day gives 10 points.
        Backend.waitFor("the sign-in", () -> "10".contentEquals(points.getText()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        wallet.findViewById(R.id.points).performClick();
        // A second tap on the same day gets the already-signed-in toast, and points stay at 10.
        Backend.waitFor("the second sign-in", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", points.getText().toString());
    }

    @Test
    public void aClosedWalletNoLongerReloadsAfterAPayment() throws Exception {
        Login login = Backend.login();
        ActivityController<PersonalWalletActivity> closed = Robolectric.buildActivity(PersonalWalletActivity.class).setup();
        TextView closedMoney = (TextView) closed.get().findViewById(R.id.remaining_money);
        Backend.waitFor("users/me", () -> closedMoney.length() > 0);
        // The first wallet loads its data before it is destroyed, so its balance label reads "0.0"
        // from then on.
        closed.pause().stop().destroy();
        PersonalWalletActivity wallet = Robolectric.buildActivity(PersonalWalletActivity.class).setup().get();
        TextView money = (TextView) wallet.findViewById(R.id.remaining_money);
        Backend.waitFor("users/me", () -> money.length() > 0);

        // A top-up of 5 on the server, plus the bus event, should make the open wallet show "5.0".
        Backend.topUp(login, 5);
        RxBus.getInstance().send("pay_success");
        Backend.waitFor("the open wallet's reload", () -> "5.0".contentEquals(money.getText()));
        // The sleep and idle give any late reload of the destroyed wallet time to reach its label.
        // The test expects it still to read "0.0".
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.0", closedMoney.getText().toString());
    }
}
