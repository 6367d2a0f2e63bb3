package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void showsAndClearsTheCache() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cacheDir, "pictures").mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(cacheDir, "pictures/a.jpg"), "rw")) {
            file.setLength(3 << 19);
        }
        SetActivity set = MePage.click(MePage.open(), R.id.me_set);
        TextView cache = (TextView) set.findViewById(R.id.cache);
        assertEquals("1.5M", cache.getText().toString());

        set.findViewById(R.id.clear_cache).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存1.5M吗?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(R.id.progress_button, progress.findViewById(R.id.progress_button).getId());
        assertEquals(0, cacheDir.listFiles().length);
        assertEquals("0M", cache.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }
}
