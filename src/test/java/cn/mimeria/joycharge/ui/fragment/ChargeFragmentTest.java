/*
 * Checks that a QR scan started from the charge tab unlocks a machine only when the code has eight
 * characters after "machines/". The test logs in, opens the tab and starts the scan. It builds
 * CaptureActivity from the intent MainActivity started and feeds it text through
 * CaptureActivity.setScanText. The helper started pops MainActivity's started intents until one
 * targets the wanted class, so every intent before the match is used up.
 */
package cn.mimeria.joycharge.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.luying.ui.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.ui.activity.ChargeStatusActivity;
import cn.mimeria.joycharge.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {

    /** Skips what else main started (the map asks for location permission). */
    private static Intent started(MainActivity main, Class<?> type) {
        // getNextStartedActivity removes each intent it returns, and it returns null once the
        // queue is empty. Intents with no component are passed over.
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void scanningAMachineCodeUnlocksItAndOpensTheStatus() {
        Backend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_charge).performClick();
        // The scan entry exists only after the tab's content has loaded, so the test waits for it
        // before clicking.
        Backend.waitFor("the charge entries", () -> main.findViewById(R.id.charging_sweep_code_) != null);
        main.findViewById(R.id.charging_sweep_code_).performClick();
        Intent scan = started(main, CaptureActivity.class);

        // Not 8 characters after "machines/": the scan goes on and nothing is unlocked.
        CaptureActivity.setScanText("https://charge.example/machines/100500021");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Running the main looper lets the nine-character code be handled, so the asserts that
        // follow see its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(capture.isFinishing());
        assertNull(started(main, ChargeStatusActivity.class));

        CaptureActivity.setScanText("https://charge.example/machines/10050002");
        // The same capture screen reads this eight-character code and must finish after the unlock
        // reply.
        Backend.waitFor("the unlock", capture::isFinishing);
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
        // Only one toast was shown in all, so the rejected code showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("10050002", started(main, ChargeStatusActivity.class).getStringExtra("number"));
    }
}
