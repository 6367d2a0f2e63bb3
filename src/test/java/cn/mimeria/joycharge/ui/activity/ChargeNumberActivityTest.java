/*
 * Drives ChargeNumberActivity under Robolectric against the Backend test server. A seven-character
 * machine number is confirmed without starting anything, and a touch on the field's clear icon
 * empties it. An eight-character number is then confirmed until the activity finishes, which shows
 * exactly one toast and starts ChargeStatusActivity with the number as an extra. A second test
 * hands CaptureActivity a scanned URL that ends at the machine path, and checks that the scanner
 * stays open and that nothing is started.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.luying.ui.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class ChargeNumberActivityTest {

    @Test
    public void eightCharactersAndConfirmUnlockTheMachine() {
        Backend.login();
        // setup() runs create, start and resume, so the views exist before findViewById is called.
        ChargeNumberActivity activity = Robolectric.buildActivity(ChargeNumberActivity.class).setup().get();
        EditText number = (EditText) activity.findViewById(R.id.edit_number);
        number.setText("1007000");
        activity.findViewById(R.id.right_text).performClick();
        // Idling the main looper runs whatever the click posted, so the next assertion shows that
        // seven characters start nothing, not merely that nothing has happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A touch released on the clear icon at the field's right end empties it.
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, number.getWidth() - 1, 1, 0));
        assertEquals("", number.getText().toString());

        number.setText("10070001");
        activity.findViewById(R.id.right_text).performClick();
        // The unlock goes through a server request, so the test polls until the activity finishes
        // instead of idling once.
        Backend.waitFor("the unlock", activity::isFinishing);
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
        // shownToastCount counts every toast in the test, so a count of one also shows that the
        // rejected seven-character attempt stayed silent.
        assertEquals(1, ShadowToast.shownToastCount());
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("10070001", status.getStringExtra("number"));
    }

    @Test
    public void aScannedCodeEndingAtTheMachinePathKeepsScanning() {
        Backend.login();
        ChargeNumberActivity activity = Robolectric.buildActivity(ChargeNumberActivity.class).setup().get();
        activity.findViewById(R.id.switch_to_number_charge).performClick();
        // This is the intent the activity asked to start for scanning; building CaptureActivity
        // from it gives the scanner the same extras.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The URL stops right after the machine path, so it carries no machine number.
        CaptureActivity.setScanText("https://charge.example/machines/");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(capture.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
