/*
 * A Dialog subclass that adds no behaviour: each constructor passes its arguments straight to the
 * matching Dialog constructor.
 */
package cn.mimeria.joycharge.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

public class ImageLoadingDialog extends Dialog {


    public ImageLoadingDialog(@NonNull Context context) {
        super(context);
    }

    public ImageLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * cancelable decides whether back or an outside tap cancels the dialog, and cancelListener
     * hears that cancel.
     */
    protected ImageLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
