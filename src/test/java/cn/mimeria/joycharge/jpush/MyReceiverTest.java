/*
 * Checks push-notification handling across the app. At start a registration id must be saved in
 * shared preferences and later reach the backend for the logged-in user. Opening a notification of
 * each known type must start the matching screen with MainActivity beneath it. The first test
 * relies on Backend.login saving a fresh user and on Backend.waitFor pumping the main looper until
 * the server reports the id. The second drives the receiver purely by broadcast.
 */
package cn.mimeria.joycharge.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.ui.activity.ChargeMoneyActivity;
import cn.mimeria.joycharge.ui.activity.ChargeStatusActivity;
import cn.mimeria.joycharge.ui.activity.MainActivity;
import cn.mimeria.joycharge.ui.activity.WapActivity;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registrationIdIsStoredAtStartAndUploadedForTheLoggedInUser() {
        // Runs start-up work queued on the main looper before the stored id is read.
        shadowOf(Looper.getMainLooper()).idle();
        String id = SharedPerferencesHelper.getInstance(app).getStringValue(Constants.REGISTRATION_ID);
        assertNotNull(id);
        Login login = Backend.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The push service registers again while the home screen runs.
        JPushInterface.init(app);
        // The server keeps the id under the user's telephone. The condition compares it with the
        // id saved at start, and waitFor fails after 10 seconds.
        Backend.waitFor("upload", () -> id.equals(Backend.server().registrationId(login.getTelephone())));
    }

    @Test
    public void openedNotificationStartsItsScreenOverMain() {
        // types and screens are parallel arrays: notification type i must open screens[i].
        String[] types = {"article_detail", "remind_stop", "remind_charge"};
        Class<?>[] screens = {WapActivity.class, ChargeStatusActivity.class, ChargeMoneyActivity.class};
        for (int i = 0; i < types.length; i++) {
            // The broadcast names the app's package both as target and as category. The extra is a
            // JSON string such as {"type":"remind_stop","id":"2"}.
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                    .addCategory(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + types[i] + "\",\"id\":\"2\"}"));
            shadowOf(Looper.getMainLooper()).idle();
            // Most recent first: the screen, then MainActivity under it.
            Intent screen = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Only the article_detail case, which opens WapActivity, is checked for passing the id
            // through as the "id" extra.
            if (i == 0) {
                assertEquals("2", screen.getStringExtra("id"));
            }
        }
    }
}
