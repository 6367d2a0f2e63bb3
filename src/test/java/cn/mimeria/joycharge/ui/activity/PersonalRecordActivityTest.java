/*
 * Checks that the records screen's two rows launch the charge-record and top-up-record screens.
 * The helper taps a row and returns the class name of the activity it started.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalRecordActivityTest {
    /**
     * Set by the test before open is called; open uses it.
     */
    private PersonalRecordActivity activity;

    @Test
    public void opensChargeRecordsAndTopUpRecords() {
        activity = Robolectric.buildActivity(PersonalRecordActivity.class).setup().get();
        assertEquals(ChargeRecordActivity.class.getName(), open(R.id.personal_charge_record));
        assertEquals(OrderActivity.class.getName(), open(R.id.personal_money_record));
    }

    private String open(int id) {
        activity.findViewById(id).performClick();
        // ButterKnife takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity started by its own tap.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
