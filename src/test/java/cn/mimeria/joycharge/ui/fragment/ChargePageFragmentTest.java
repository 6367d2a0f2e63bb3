/*
 * Follows the charge tab's inner page, which ChargePageFragment swaps inside its container:
 * ChargeFragment when there is no charge, ChargeStatusFragment while one runs, and a retry view
 * when the session check fails. child finds that inner fragment, and text reads a TextView from
 * it. startChargeOutsideTheTab lets the tab settle on "no charge" first and then starts the charge
 * through the API. The tab learns of the charge only when it is left and opened again.
 */
package cn.mimeria.joycharge.ui.fragment;

import static cn.mimeria.joycharge.Backend.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ChargePageFragmentTest {

    /** A new user opens the charge tab with no charge, then a charge starts on this machine elsewhere. */
    private static void startChargeOutsideTheTab(MainActivity main, String machine) throws Exception {
        // Logging in before the first click makes the tab's users/me check succeed and show
        // ChargeFragment.
        Login user = Backend.login();
        click(main.findViewById(R.id.tab_charge));
        Backend.waitFor("users/me", () -> child(main) instanceof ChargeFragment);

        Backend.topUp(user, 100);
        // The charge is started directly on the API and the call blocks for its first reply, so
        // the tab shown at this point is left unaware of it.
        HttpMethod.getApiService(main).getStartCharge(user.getAuth_token(),
                new ApiService.StartChargeParameter(machine, 0)).toBlocking().first();
    }

    private static Fragment child(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChargePageFragment) {
                // Only the inner fragment is returned, not ChargePageFragment itself. The result
                // is null if no ChargePageFragment is attached yet.
                return fragment.getChildFragmentManager().findFragmentById(R.id.fragment_chargepage_container);
            }
        }
        return null;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) child(main).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void tabFollowsTheSession() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_charge));
        assertTrue(child(main) instanceof ChargeFragment);

        Login user = Backend.login();
        // Overwriting the stored token makes the next users/me request fail, so the tab shows the
        // retry view and the "please log in" toast.
        SharedPerferencesHelper.getInstance(main).putStringValue("token", "expired");
        click(main.findViewById(R.id.tab_map));
        click(main.findViewById(R.id.tab_charge));
        View error = main.findViewById(R.id.error);
        Backend.waitFor("the retry text", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Saving the logged-in user again is expected to restore a usable token, so clicking the
        // error view retries and succeeds.
        LoginManager.getInstance().saveUser(user);
        click(error);
        Backend.waitFor("users/me", () -> error.getVisibility() == View.GONE);
        assertTrue(child(main) instanceof ChargeFragment);
    }

    @Test
    public void chargingUserFollowsStopsAndEndsTheChargeInTheTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        startChargeOutsideTheTab(main, "10070002");
        // Read as seconds, 3593 is 59 min 53 s. That fits the 00:59 asserted below and the roll to
        // 01:00 that is awaited after it.
        Backend.server().advance(3593);
        // Leaving the tab and coming back makes it query again and find the running charge.
        click(main.findViewById(R.id.tab_map));
        click(main.findViewById(R.id.tab_charge));
        Backend.waitFor("the running charge", () -> child(main) instanceof ChargeStatusFragment
                && text(main, R.id.charge_start).equals("停止充电"));
        // The remaining balance 100.0 is the top-up made in startChargeOutsideTheTab.
        assertEquals("¥ 100.0 0.7 0.6", text(main, R.id.charge_remain) + " " + text(main, R.id.charge_electricity)
                + " " + text(main, R.id.charge_service_fee));
        assertEquals("00:59", text(main, R.id.charge_hours) + ":" + text(main, R.id.charge_minutes));
        Backend.waitFor("the next hour", () -> text(main, R.id.charge_hours).equals("01"));
        assertEquals("00", text(main, R.id.charge_minutes));

        // Clearing the queue means the null check below sees only what the tel click started.
        shadowOf(main).clearNextStartedActivities();
        click(child(main).getView().findViewById(R.id.tel));
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // No call before the grant: ACTION_CALL without CALL_PHONE throws on a device.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(child(main).getView().findViewById(R.id.tel));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:4001234567", call.getAction() + " " + call.getDataString());

        // The first click stops the charge and relabels the button. The second click ends the
        // charge and opens the summary dialog.
        click(child(main).getView().findViewById(R.id.charge_start));
        Backend.waitFor("the stopped charge", () -> text(main, R.id.charge_start).equals("解锁拔枪"));
        click(child(main).getView().findViewById(R.id.charge_start));
        Backend.waitFor("the end dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("充电已经结束,本次充电总共用时1小时"));
        // Confirming the dialog returns the tab to the no-charge page.
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(child(main) instanceof ChargeFragment);
    }

    @Test
    public void aReplyAfterTheAppWentToTheBackgroundStillShowsTheCharge() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        startChargeOutsideTheTab(main, "10080001");
        click(main.findViewById(R.id.tab_map));
        click(main.findViewById(R.id.tab_charge));
        // The activity is stopped before the users/me reply can arrive, so the reply lands while
        // the app is in the background.
        controller.pause().saveInstanceState(new Bundle()).stop();
        View error = main.findViewById(R.id.error);
        // The wait ends on either outcome; the assert after it requires that the outcome was the
        // status page and not the error view.
        Backend.waitFor("users/me", () -> child(main) instanceof ChargeStatusFragment
                || error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        controller.start().resume();
        Backend.waitFor("the running charge", () -> text(main, R.id.charge_start).equals("停止充电"));
    }
}
