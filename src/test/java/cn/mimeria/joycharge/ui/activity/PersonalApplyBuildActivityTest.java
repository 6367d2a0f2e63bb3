/*
 * Walks the build-application form opened from the Me page. Commit is tapped after filling each
 * required field in turn, so one test checks both the validation messages and their order:
 * contact, then phone, then address. With every field filled, the test waits for the backend to
 * answer and for the success view to replace the form.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalApplyBuildActivityTest {

    /**
     * Idles the main looper before each tap so the commit view takes repeated clicks, and posted
     * work from the previous tap has run before the toast is read.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void refusesEmptyFieldsThenSendsTheApplication() throws Exception {
        Backend.login();
        PersonalApplyBuildActivity apply = MePage.click(MePage.open(), R.id.me_apply_build);
        View commit = apply.findViewById(R.id.commit);
        click(commit);
        assertEquals("联系人为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.edit_contact)).setText("王先生");
        click(commit);
        assertEquals("电话为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.edit_phone)).setText("13700001111");
        click(commit);
        assertEquals("地址为空", ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.edit_address)).setText("浦东新区世纪大道100号");
        ((Spinner) apply.findViewById(R.id.spinner)).setSelection(2);
        ((EditText) apply.findViewById(R.id.edit_other)).setText("地下车库");
        click(commit);
        // Submission is asynchronous, so the test polls for the success view. Then it checks that
        // the form's scroll view is hidden.
        Backend.waitFor("the success view", () -> apply.findViewById(R.id.success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, apply.findViewById(R.id.scrollview).getVisibility());
    }
}
