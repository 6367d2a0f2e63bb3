/*
 * Exercises ChargeStatusActivity opened with a machine number. The open helper builds the activity
 * and waits until balance and prices have arrived, figures joins the money, energy and clock
 * fields into one string, and click idles the main looper after each tap. The tests cover a start
 * refused for lack of balance and then accepted, and following a charge that is already running.
 * They also cover stop and unlock with the end dialog, the CALL_PHONE request before the hotline
 * call, and the ChargeTimeText seconds pausing and resuming. Server time is moved with
 * Backend.server().advance before the screen opens, so the figures follow from the elapsed
 * seconds.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.myview.ChargeTimeText;
import cn.mimeria.joycharge.entity.Login;

@RunWith(RobolectricTestRunner.class)
public class ChargeStatusActivityTest {

    /**
     * Used to set up and read server state directly, alongside what the screen shows.
     */
    private final ApiService api = HttpMethod.getApiService(RuntimeEnvironment.getApplication());

    private static ChargeStatusActivity open(String number) {
        // The intent carries the number and a type extra, the two extras the activity is opened
        // with in these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeStatusActivity.class)
                .putExtra("number", number).putExtra("type", "设备号");
        ChargeStatusActivity activity = Robolectric.buildActivity(ChargeStatusActivity.class, intent).setup().get();
        // Both fields are filled by asynchronous requests; waiting until each is non-empty means
        // the screen is ready for clicks.
        Backend.waitFor("balance and prices", () -> text(activity, R.id.charge_remain).length() > 0
                && text(activity, R.id.charge_electricity).length() > 0);
        return activity;
    }

    private static String text(ChargeStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fee, balance, electricity and service prices, quantity, hours:minutes. */
    private static String figures(ChargeStatusActivity activity) {
        return text(activity, R.id.charge_use) + " " + text(activity, R.id.charge_remain) + " "
                + text(activity, R.id.charge_electricity) + " " + text(activity, R.id.charge_service_fee) + " "
                + text(activity, R.id.charge_quantity) + " " + text(activity, R.id.charge_hours) + ":"
                + text(activity, R.id.charge_minutes);
    }

    /**
     * performClick runs the listeners synchronously; idling afterwards drains anything they
     * posted.
     */
    private static void click(ChargeStatusActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startCharge(Login user, String number) throws Exception {
        // Each start is funded with 100 first, so the balance reads ¥ 100.0 until a charge is
        // settled.
        Backend.topUp(user, 100);
        api.getStartCharge(user.getAuth_token(), new ApiService.StartChargeParameter(number, 0)).toBlocking().first();
    }

    @Test
    public void startNeedsMoneyThenStartsTheChargeAndItsTimer() throws Exception {
        Login user = Backend.login();
        // Opened before any top-up, so the balance shows ¥ 0.0.
        ChargeStatusActivity empty = open("10050001");
        assertEquals("开启充电", text(empty, R.id.charge_start));
        assertEquals("¥ 0.0", text(empty, R.id.charge_remain));
        click(empty, R.id.charge_start);
        // The refused start shows this toast and leaves the button unchanged.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());

        Backend.topUp(user, 100);
        ChargeStatusActivity paid = open("10050001");
        click(paid, R.id.charge_start);
        Backend.waitFor("the started charge", () -> text(paid, R.id.charge_start).equals("停止充电"));
        // The server now records this machine as the user's current one.
        assertEquals("10050001", api.getUserInfor(user.getAuth_token()).toBlocking().first().getData()
                .getCurrent_machine_client_no());
        // The seconds field ticking from 00 to 01 shows that the timer started along with the
        // charge.
        Backend.waitFor("the timer's next second", () -> text(paid, R.id.charge_seconds).equals("01"));
        // No open charge (422) on either opening stays silent.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void followShowsTheRunningChargeAndTheClockCarriesIntoTheHour() throws Exception {
        startCharge(Backend.login(), "10050004");
        // 3594 s is 59 min 54 s, six seconds short of the hour, so the clock rolls from 00:59 to
        // 01:00 within a few seconds of waiting.
        Backend.server().advance(3594);
        ChargeStatusActivity activity = open("10050004");
        Backend.waitFor("the running charge", () -> text(activity, R.id.charge_start).equals("停止充电"));
        // 59 min 54 s (up to three more) at 7 kW: 6.99 kWh at 1.1 + 0.7 per kWh.
        assertEquals("¥ 12.58 ¥ 100.0 1.1 0.7 6.99度 00:59", figures(activity));
        Backend.waitFor("the next hour", () -> text(activity, R.id.charge_hours).equals("01"));
        // When the hour rolls over, the minutes reset to 00.
        assertEquals("00", text(activity, R.id.charge_minutes));
    }

    @Test
    public void stopShowsTheFinalFiguresAndUnlockEndsWithTheTotalTime() throws Exception {
        Login user = Backend.login();
        startCharge(user, "10050003");
        // 3723 s is 1 h 2 min 3 s, which the end dialog later reports as 1小时2分钟.
        Backend.server().advance(3723);
        ChargeStatusActivity activity = open("10050003");
        Backend.waitFor("the running charge", () -> text(activity, R.id.charge_start).equals("停止充电"));
        click(activity, R.id.charge_start);
        Backend.waitFor("the stopped charge", () -> text(activity, R.id.charge_start).equals("解锁拔枪"));
        // 1 h 2 min 3..7 s at 7 kW: 7.24 kWh, paid from the wallet.
        assertEquals("¥ 13.03 ¥ 86.97 1.1 0.7 7.24度 1:02", figures(activity));
        String seconds = text(activity, R.id.charge_seconds);
        // Sleeping for more than a real second and then idling would let a running timer tick;
        // unchanged text shows that the stop froze the seconds.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seconds, text(activity, R.id.charge_seconds));

        // The same button, now labelled for unlock, ends the session.
        click(activity, R.id.charge_start);
        // The dialog appears after a server round trip, so it is polled for.
        Backend.waitFor("the end dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("充电已经结束,本次充电总共用时1小时2分钟"));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button closes the screen.
        assertTrue(activity.isFinishing());
        // After the unlock the server reports an empty current machine number.
        assertEquals("", api.getUserInfor(user.getAuth_token()).toBlocking().first().getData()
                .getCurrent_machine_client_no());
    }

    @Test
    public void hotlineAsksForCallPhoneThenCalls() {
        Backend.login();
        ChargeStatusActivity activity = open("10050001");
        click(activity, R.id.tel);
        // The tap asks for the permission first instead of dialling.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // The permission is granted and the result is handed to the activity, as the system would
        // do after the user allows it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        // Action and data are compared as one string, so a failure shows both.
        assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void secondsStopAtDestroyAndResumeWithTheTimeSince() throws Exception {
        Backend.login();
        ChargeStatusActivity activity = open("10050001");
        ChargeTimeText seconds = (ChargeTimeText) activity.findViewById(R.id.charge_seconds);
        // start(5000) begins the count at 5000 ms, hence the expected 05.
        seconds.start(5000);
        Backend.waitFor("the timer", () -> text(activity, R.id.charge_seconds).equals("05"));
        // onDestroy stops the ticks; the text is captured after idling and must not change over
        // the next real second.
        seconds.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(activity, R.id.charge_seconds);
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(activity, R.id.charge_seconds));

        // Saved at 40 s, 15 s ago: the count goes on at 55 s.
        HappyCharge.chargeTimeState.put("time", 40000L);
        HappyCharge.chargeTimeState.put("ctime", System.currentTimeMillis() - 15000);
        // onCreate with a null bundle takes the saved count and save time from
        // HappyCharge.chargeTimeState and adds the real time since then: 40000 + about 15000 ms
        // shows as 55.
        seconds.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("55", text(activity, R.id.charge_seconds));
        // Stops the restarted timer so it does not keep posting ticks after the test.
        seconds.stopTimer();
    }
}
