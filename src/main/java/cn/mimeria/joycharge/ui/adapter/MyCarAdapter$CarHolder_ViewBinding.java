/*
 * Finds the four annotated views of a car row by id in the row's view, casts each one to its
 * field's type and stores it on the holder. unbind clears those fields and forgets the holder. A
 * second unbind throws, because by then the holder reference is null.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;

public class MyCarAdapter$CarHolder_ViewBinding<T extends MyCarAdapter.CarHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MyCarAdapter$CarHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup fail, with the quoted field
        // name in the error.
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", LinearLayout.class);
        target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
        target.humanNumber = Utils.findRequiredViewAsType(source, R.id.human_number, "field 'humanNumber'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDelete = null;
        target.carNumber = null;
        target.humanNumber = null;
        target.layoutContent = null;

        this.target = null;
    }
}
