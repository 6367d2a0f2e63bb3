/*
 * Shows short prompts through one shared Toast held by a lazily created singleton, using the
 * application context.
 */
package cn.mimeria.joycharge.common.util;

import android.widget.Toast;

import cn.mimeria.joycharge.HappyCharge;

public class ToastUtils {
    private Toast toast = null;
    public static ToastUtils toastUtils;

    public static ToastUtils getInstance() {
        if (toastUtils == null)
            toastUtils = new ToastUtils();
        return toastUtils;
    }

    public void showPromptToast(String promptWord) {

        // Reusing one Toast makes each new prompt replace the shown text instead of queuing behind
        // it.
        if (toast == null)
            toast = Toast.makeText(HappyCharge.getInstance().getApplicationContext(), promptWord, Toast.LENGTH_SHORT);
        else
            toast.setText(promptWord);
        toast.show();
    }
}
