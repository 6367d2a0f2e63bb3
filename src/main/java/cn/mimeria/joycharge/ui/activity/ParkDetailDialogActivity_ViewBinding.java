/*
 * Binds a ParkDetailDialogActivity to its layout. It looks up the ten required views under source
 * by id, casts each to its declared widget type and assigns it to the matching activity field. No
 * listeners are set here, since the activity attaches its own after binding. unbind nulls every
 * field and then the target, so it can run only once per binding.
 */
package cn.mimeria.joycharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;

public class ParkDetailDialogActivity_ViewBinding<T extends ParkDetailDialogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ParkDetailDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout mismatch
    // surfaces during ButterKnife.bind in onCreate.
    target.chargeLocationName = Utils.findRequiredViewAsType(source, R.id.charge_location_name, "field 'chargeLocationName'", TextView.class);
    target.chargeLocation = Utils.findRequiredViewAsType(source, R.id.charge_location, "field 'chargeLocation'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.fast = Utils.findRequiredViewAsType(source, R.id.fast, "field 'fast'", TextView.class);
    target.slow = Utils.findRequiredViewAsType(source, R.id.slow, "field 'slow'", TextView.class);
    target.chargePrice = Utils.findRequiredViewAsType(source, R.id.charge_price, "field 'chargePrice'", TextView.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'servicePrice'", TextView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", Button.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.parkDialog = Utils.findRequiredViewAsType(source, R.id.park_dialog, "field 'parkDialog'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so repeating the call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargeLocationName = null;
    target.chargeLocation = null;
    target.distance = null;
    target.fast = null;
    target.slow = null;
    target.chargePrice = null;
    target.servicePrice = null;
    target.navigation = null;
    target.linear = null;
    target.parkDialog = null;

    this.target = null;
  }
}
