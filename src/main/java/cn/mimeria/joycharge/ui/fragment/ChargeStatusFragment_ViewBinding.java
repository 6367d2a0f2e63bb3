/*
 * Binds ChargeStatusFragment's view fields to the views with matching ids under source, and routes
 * taps on charge_start and tel to the fragment's onClick. The constructor does every lookup; a
 * missing id or a view of the wrong type makes the Utils calls throw, with a message naming the
 * field. unbind nulls every field, detaches both click listeners and clears target, so a second
 * call throws IllegalStateException.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.ChargeTimeText;

public class ChargeStatusFragment_ViewBinding<T extends ChargeStatusFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the charge_start view so that unbind can remove its click listener.
   */
  private View view2131689678;

  /**
   * Holds the tel view so that unbind can remove its click listener.
   */
  private View view2131689677;

  @UiThread
  public ChargeStatusFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.chargeHours = Utils.findRequiredViewAsType(source, R.id.charge_hours, "field 'chargeHours'", TextView.class);
    target.chargeMinutes = Utils.findRequiredViewAsType(source, R.id.charge_minutes, "field 'chargeMinutes'", TextView.class);
    target.chargeTime = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.chargeUse = Utils.findRequiredViewAsType(source, R.id.charge_use, "field 'chargeUse'", TextView.class);
    target.chargeRemain = Utils.findRequiredViewAsType(source, R.id.charge_remain, "field 'chargeRemain'", TextView.class);
    target.chargeElectricity = Utils.findRequiredViewAsType(source, R.id.charge_electricity, "field 'chargeElectricity'", TextView.class);
    target.chargeServiceFee = Utils.findRequiredViewAsType(source, R.id.charge_service_fee, "field 'chargeServiceFee'", TextView.class);
    // A single lookup serves both the field and the click handler, which is why the error message
    // names both.
    view = Utils.findRequiredView(source, R.id.charge_start, "field 'chargeStart' and method 'onClick'");
    target.chargeStart = Utils.castView(view, R.id.charge_start, "field 'chargeStart'", Button.class);
    view2131689678 = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps into one onClick call, so a
    // double tap does not send two requests.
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
    target.timeRound = Utils.findRequiredViewAsType(source, R.id.time_round, "field 'timeRound'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.chargeQuantity = Utils.findRequiredViewAsType(source, R.id.charge_quantity, "field 'chargeQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated unbind fails here rather than
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBar = null;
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
    target.timeRound = null;
    target.imageBack = null;
    target.title = null;
    target.chargeQuantity = null;

    view2131689678.setOnClickListener(null);
    view2131689678 = null;
    view2131689677.setOnClickListener(null);
    view2131689677 = null;

    this.target = null;
  }
}
