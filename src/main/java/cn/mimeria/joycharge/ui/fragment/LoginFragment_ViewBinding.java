/*
 * Binds LoginFragment's fourteen view fields to views under a given root. The constructor looks up
 * each id in source and casts it to the field's type, and unbind clears them again.
 * findRequiredViewAsType throws if an id is missing or the view has another type, naming the field
 * in the message. No click listeners are attached here, which is why LoginFragment sets its own in
 * init.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.TimeButton;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Touches views, so it must run on the UI thread; source must be a layout root containing every
   * id listed below.
   */
  @UiThread
  public LoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.loginTelet = Utils.findRequiredViewAsType(source, R.id.login_telet, "field 'loginTelet'", EditText.class);
    target.loginPwdet = Utils.findRequiredViewAsType(source, R.id.login_pwdet, "field 'loginPwdet'", EditText.class);
    target.loginCodeet = Utils.findRequiredViewAsType(source, R.id.login_codeet, "field 'loginCodeet'", EditText.class);
    target.loginSetpwdet = Utils.findRequiredViewAsType(source, R.id.login_setpwdet, "field 'loginSetpwdet'", EditText.class);
    target.loginEnterOrRegister = Utils.findRequiredViewAsType(source, R.id.loginEnterOrRegister, "field 'loginEnterOrRegister'", TextView.class);
    target.loginForgetpwd = Utils.findRequiredViewAsType(source, R.id.login_forgetpwd, "field 'loginForgetpwd'", TextView.class);
    target.readCb = Utils.findRequiredViewAsType(source, R.id.readCb, "field 'readCb'", CheckBox.class);
    target.userAgreementTv = Utils.findRequiredViewAsType(source, R.id.userAgreementTv, "field 'userAgreementTv'", TextView.class);
    target.exonerateTv = Utils.findRequiredViewAsType(source, R.id.exonerateTv, "field 'exonerateTv'", TextView.class);
    target.userAgreementLl = Utils.findRequiredViewAsType(source, R.id.userAgreementLl, "field 'userAgreementLl'", LinearLayout.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    target.sinaLogin = Utils.findRequiredViewAsType(source, R.id.sina_login, "field 'sinaLogin'", ImageView.class);
    // The view for sendCodeTv is cast to the app's TimeButton, so the layout must use that class
    // for this id.
    target.sendCodeTv = Utils.findRequiredViewAsType(source, R.id.sendCodeTv, "field 'sendCodeTv'", TimeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is null only after a previous call finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old view tree, so a destroyed
    // layout is not kept alive through the fragment.
    target.loginTelet = null;
    target.loginPwdet = null;
    target.loginCodeet = null;
    target.loginSetpwdet = null;
    target.loginEnterOrRegister = null;
    target.loginForgetpwd = null;
    target.readCb = null;
    target.userAgreementTv = null;
    target.exonerateTv = null;
    target.userAgreementLl = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.sinaLogin = null;
    target.sendCodeTv = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
