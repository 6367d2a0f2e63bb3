/*
 * Opens the about page from the Me page and checks the version label and the hotline button.
 * Without CALL_PHONE, a tap shows an explanation toast and requests the permission, and a denied
 * result starts nothing. Once the permission is granted, a tap starts ACTION_CALL with the
 * hotline's tel: URI.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalIntroduceActivityTest {

    @Test
    public void showsTheVersionAndCallsTheHotlineOnceAllowed() throws Exception {
        PersonalIntroduceActivity about = MePage.click(MePage.open(), R.id.help_introduce);
        assertEquals("悦电V1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        about.findViewById(R.id.tel).performClick();
        assertEquals("悦电请求拨打电话的权限", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Denial is passed explicitly. MePage.next then returns null because no activity was
        // started.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(MePage.next(about));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Idles the main looper so the button takes the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        about.findViewById(R.id.tel).performClick();
        Intent call = MePage.next(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
