/*
 * Looks up the user row's layout, avatar image and two text views by id in the row view and stores
 * them in a PersonalAdapter.UserHolder; unbind nulls those four fields and then target.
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
import cn.mimeria.joycharge.common.myview.CircularImageView;

public class PersonalAdapter$UserHolder_ViewBinding<T extends PersonalAdapter.UserHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalAdapter$UserHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", LinearLayout.class);
    // The view under user_icon must be a CircularImageView; a view of another type under this id
    // makes the lookup throw.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircularImageView.class);
    target.notLogin = Utils.findRequiredViewAsType(source, R.id.not_login, "field 'notLogin'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user = null;
    target.userIcon = null;
    target.notLogin = null;
    target.userName = null;

    // Clearing target last makes any later unbind call throw at the null check above.
    this.target = null;
  }
}
