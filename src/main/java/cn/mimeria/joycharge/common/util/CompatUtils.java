/*
 * Picks between support-library, framework and older Android calls at run time, by the activity's
 * type and the device's SDK level. Each method is static and keeps no state, so any can be called
 * alone.
 */
package cn.mimeria.joycharge.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CompatUtils {

    public static Object getFragmentManager(Activity activity) {

        // Returns Object because the support and framework fragment managers share no type, so
        // callers must cast to the one matching their activity. A plain Activity below Honeycomb
        // gets null.
        return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? activity.getFragmentManager() : null);
    }

    public static Object getActionBar(Activity activity) {
        return activity instanceof ActionBarActivity ? ((ActionBarActivity) activity).getSupportActionBar() : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? activity.getActionBar() : null);
    }

    public static Drawable getDrawable(Context context, int id) {
        // From Lollipop the context's own getDrawable is used, which applies the current theme;
        // older devices fall back to Resources.getDrawable.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getDrawable(id) : context.getResources().getDrawable(id);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void setDrawable(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * alpha runs from 0 to 255. If the view has a background, only that background fades and the
     * image keeps its opacity.
     */
    public static void setAlpha(ImageView img,int alpha){
        if(img.getBackground()!=null) {
            img.getBackground().setAlpha(alpha);
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                img.setImageAlpha(alpha);
            }else{
                img.setAlpha(alpha);
            }
        }
    }

    @SuppressLint("NewApi")
    public static void setTextViewRightIcon(Context context, TextView tv, int icon) {
        // From API 17 the icon goes in the end slot, which is on the right in left-to-right
        // layouts but on the left in right-to-left ones. An icon id of 0 or less clears the slot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon > 0 ? getDrawable(context, icon) : null, null);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, icon > 0 ? getDrawable(context, icon) : null, null);
        }
    }
}
