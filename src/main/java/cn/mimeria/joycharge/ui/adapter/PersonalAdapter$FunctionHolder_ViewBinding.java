/*
 * Binds the four clickable views of a PersonalAdapter.FunctionHolder. The constructor looks each
 * view up by id in the row view and writes it into the holder's fields. unbind clears those fields
 * again. The holder stays in target between the two calls, so unbind works only once.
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

public class PersonalAdapter$FunctionHolder_ViewBinding<T extends PersonalAdapter.FunctionHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalAdapter$FunctionHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view has another
    // type, so the layout must contain all four ids with these classes.
    target.functionWalletLinear = Utils.findRequiredViewAsType(source, R.id.function_wallet_linear, "field 'functionWalletLinear'", LinearLayout.class);
    target.functionRecord = Utils.findRequiredViewAsType(source, R.id.function_record, "field 'functionRecord'", TextView.class);
    target.functionCollection = Utils.findRequiredViewAsType(source, R.id.function_collection, "field 'functionCollection'", TextView.class);
    target.functionMycar = Utils.findRequiredViewAsType(source, R.id.function_mycar, "field 'functionMycar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.functionWalletLinear = null;
    target.functionRecord = null;
    target.functionCollection = null;
    target.functionMycar = null;

    this.target = null;
  }
}
