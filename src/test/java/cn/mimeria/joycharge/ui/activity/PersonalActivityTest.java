package cn.mimeria.joycharge.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Test
    public void logoutClearsUserAndInvalidatesToken() {
        SetActivityTest.assertLogoutInvalidatesToken(() -> {
            PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
            activity.findViewById(R.id.login_out).performClick();
            Backend.waitFor("screen closes", activity::isFinishing);
        });
    }
}
