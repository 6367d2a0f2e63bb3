/*
 * Connects each view field of ChargeStatusActivity to its view in the given layout, and routes
 * clicks on the start button and the phone text to the activity's onClick. unbind later clears
 * every field and both listeners. It can only be called once, because target is set to null to
 * mark the binding as cleared.
 */
package cn.mimeria.joycharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.ChargeTimeText;

public class ChargeStatusActivity_ViewBinding<T extends ChargeStatusActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the charge_start view so that unbind can remove its click listener.
   */
  private View view2131689678;

  /**
   * Keeps the tel view for the same reason.
   */
  private View view2131689677;

  @UiThread
  public ChargeStatusActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has a different type. The quoted
    // field text is used in that error message.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.chargeHours = Utils.findRequiredViewAsType(source, R.id.charge_hours, "field 'chargeHours'", TextView.class);
    target.chargeMinutes = Utils.findRequiredViewAsType(source, R.id.charge_minutes, "field 'chargeMinutes'", TextView.class);
    target.chargeTime = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.chargeUse = Utils.findRequiredViewAsType(source, R.id.charge_use, "field 'chargeUse'", TextView.class);
    target.chargeRemain = Utils.findRequiredViewAsType(source, R.id.charge_remain, "field 'chargeRemain'", TextView.class);
    target.chargeElectricity = Utils.findRequiredViewAsType(source, R.id.charge_electricity, "field 'chargeElectricity'", TextView.class);
    target.chargeServiceFee = Utils.findRequiredViewAsType(source, R.id.charge_service_fee, "field 'chargeServiceFee'", TextView.class);
    // The view is fetched first and cast afterwards, because the same instance also receives the
    // click listener and is kept in a field.
    view = Utils.findRequiredView(source, R.id.charge_start, "field 'chargeStart' and method 'onClick'");
    target.chargeStart = Utils.castView(view, R.id.charge_start, "field 'chargeStart'", Button.class);
    view2131689678 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chargeSeconds = Utils.findRequiredViewAsType(source, R.id.charge_seconds, "field 'chargeSeconds'", ChargeTimeText.class);
    view = Utils.findRequiredView(source, R.id.tel, "field 'tel' and method 'onClick'");
    target.tel = Utils.castView(view, R.id.tel, "field 'tel'", TextView.class);
    view2131689677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machineNumber = Utils.findRequiredViewAsType(source, R.id.machine_number, "field 'machineNumber'", TextView.class);
    target.chargeQuantity = Utils.findRequiredViewAsType(source, R.id.charge_quantity, "field 'chargeQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.leftText = null;
    target.title = null;
    target.rightText = null;
    target.chargeHours = null;
    target.chargeMinutes = null;
    target.chargeTime = null;
    target.textView = null;
    target.chargeUse = null;
    target.chargeRemain = null;
    target.chargeElectricity = null;
    target.chargeServiceFee = null;
    target.chargeStart = null;
    target.chargeSeconds = null;
    target.tel = null;
    target.machineNumber = null;
    target.chargeQuantity = null;

    // Removing the listeners means the views no longer hold this binding, and through it the
    // activity, after unbind.
    view2131689678.setOnClickListener(null);
    view2131689678 = null;
    view2131689677.setOnClickListener(null);
    view2131689677 = null;

    this.target = null;
  }
}
