/*
 * Binds the two text views of a PersonalAdapter.HelpHolder by id from the row view, and unbind
 * sets them back to null; target holds the holder in between and is cleared last.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;

public class PersonalAdapter$HelpHolder_ViewBinding<T extends PersonalAdapter.HelpHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalAdapter$HelpHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.helpInformation = Utils.findRequiredViewAsType(source, R.id.help_information, "field 'helpInformation'", TextView.class);
    target.helpIntroduce = Utils.findRequiredViewAsType(source, R.id.help_introduce, "field 'helpIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpInformation = null;
    target.helpIntroduce = null;

    this.target = null;
  }
}
