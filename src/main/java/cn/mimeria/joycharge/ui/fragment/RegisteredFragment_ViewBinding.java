/*
 * Binds RegisteredFragment's ten view fields from a root view and connects five of them to the
 * fragment's onClick. Each clickable view is looked up once, cast into its field, kept in a
 * private field here, and given a DebouncingOnClickListener that forwards to target.onClick.
 * unbind nulls the fragment's fields, then removes each stored view's listener and drops it, then
 * clears target. The stored views are needed because the fragment's own fields are already null
 * when the listeners are removed.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.TimeButton;

public class RegisteredFragment_ViewBinding<T extends RegisteredFragment> implements Unbinder {
  protected T target;

  /**
   * This and the next four View fields keep the clickable views so unbind can detach their
   * listeners.
   */
  private View sendCodeTvView;

  private View loginEnterOrRegisterView;

  private View wechatLoginView;

  private View qqLoginView;

  private View sinaLoginView;

  @UiThread
  public RegisteredFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loginTelet = Utils.findRequiredViewAsType(source, R.id.login_telet, "field 'loginTelet'", EditText.class);
    target.loginCodeet = Utils.findRequiredViewAsType(source, R.id.login_codeet, "field 'loginCodeet'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onClick'");
    target.sendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'sendCodeTv'", TimeButton.class);
    sendCodeTvView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onClick's switch on its id picks the action.
        target.onClick(p0);
      }
    });
    // loginSetpwdet, exonerateTv and userAgreementLl are bound as fields only, with no listener.
    target.loginSetpwdet = Utils.findRequiredViewAsType(source, R.id.login_setpwdet, "field 'loginSetpwdet'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginEnterOrRegister, "field 'loginEnterOrRegister' and method 'onClick'");
    target.loginEnterOrRegister = Utils.castView(view, R.id.loginEnterOrRegister, "field 'loginEnterOrRegister'", TextView.class);
    loginEnterOrRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.exonerateTv = Utils.findRequiredViewAsType(source, R.id.exonerateTv, "field 'exonerateTv'", TextView.class);
    target.userAgreementLl = Utils.findRequiredViewAsType(source, R.id.userAgreementLl, "field 'userAgreementLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onClick'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onClick'");
    target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_login, "field 'sinaLogin' and method 'onClick'");
    target.sinaLogin = Utils.castView(view, R.id.sina_login, "field 'sinaLogin'", ImageView.class);
    sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginTelet = null;
    target.loginCodeet = null;
    target.sendCodeTv = null;
    target.loginSetpwdet = null;
    target.loginEnterOrRegister = null;
    target.exonerateTv = null;
    target.userAgreementLl = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.sinaLogin = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    loginEnterOrRegisterView.setOnClickListener(null);
    loginEnterOrRegisterView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
