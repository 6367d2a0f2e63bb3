/*
 * Tests the settings screen. The first test shows the cache size, confirms clearing it, and checks
 * that the cache directory is emptied and the label reset. The package-level logout helper is
 * shared with PersonalActivityTest. It checks the local login state, the "user_logout" bus event
 * and that the server rejects the old token, around any logout action passed to it.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.RxBus;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void showsAndClearsTheCache() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cacheDir, "pictures").mkdirs();
        // setLength sets the file size without writing content. 3 << 19 = 1,572,864 bytes = 1.5 ×
        // 1,048,576, which the screen shows as "1.5M".
        try (RandomAccessFile file = new RandomAccessFile(new File(cacheDir, "pictures/a.jpg"), "rw")) {
            file.setLength(3 << 19);
        }
        SetActivity set = MePage.click(MePage.open(), R.id.me_set);
        TextView cache = (TextView) set.findViewById(R.id.cache);
        assertEquals("1.5M", cache.getText().toString());

        set.findViewById(R.id.clear_cache).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm message repeats the same size.
        assertEquals("确定要清除缓存1.5M吗?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog found here is the progress dialog, identified by its progress_button view. It
        // must be dismissed once clearing ends.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(R.id.progress_button, progress.findViewById(R.id.progress_button).getId());
        // Everything in the cache directory, including the pictures folder, is expected to be
        // gone, not just the file.
        assertEquals(0, cacheDir.listFiles().length);
        assertEquals("0M", cache.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    /** Logs out from SetActivity (confirm dialog) or PersonalActivity, both with a fresh user. */
    static void assertLogoutInvalidatesToken(Runnable logout) {
        // Logs in a fresh user and keeps the token so it can be tried again after logout.
        String token = Backend.login().getAuth_token();
        List<Object> bus = new ArrayList<>();
        // The subscription starts before the logout so every bus event sent during it is recorded.
        // It ends right after, so later events are not collected.
        Subscription subscription = RxBus.getInstance().toObservable().subscribe(bus::add);
        logout.run();
        subscription.unsubscribe();
        assertFalse(LoginManager.getInstance().isLogin(HappyCharge.getInstance()));
        assertTrue(bus.contains("user_logout"));
        // Polls until the old token fails. A successful call returns false and polling goes on. A
        // failure with any code but 401 fails the assertion inside the wait.
        Backend.waitFor("token invalidated", () -> {
            try {
                HttpMethod.getApiService(HappyCharge.getInstance()).getUserInfor(token).toBlocking().first();
                return false;
            } catch (RuntimeException e) {
                assertEquals(401, ErrorHandler.getErrorCode(e));
                return true;
            }
        });
    }

    @Test
    public void confirmedLogoutClearsUserAndInvalidatesToken() {
        assertLogoutInvalidatesToken(() -> {
            SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
            View loginOut = activity.findViewById(R.id.login_out);
            // The logout button is expected to be visible for the logged-in user.
            assertEquals(View.VISIBLE, loginOut.getVisibility());
            loginOut.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // This screen needs a confirm tap, and the test idles afterward so the logout work
            // posted by the dialog has run.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        });
    }
}
