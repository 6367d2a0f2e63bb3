/*
 * Fills a SearchRecentAdapter.RecentHolder with the nine views of a search result row, found by id
 * in the row view, and clears them in unbind. The holder stays in target from construction until
 * unbind. unbind nulls every field and then target, so all of a row's views are released together
 * and a second unbind throws.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.CircularImageView;

public class SearchRecentAdapter$RecentHolder_ViewBinding<T extends SearchRecentAdapter.RecentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchRecentAdapter$RecentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and its type. A missing id, or a view that is
    // not of the given class (for example a plain ImageView under charge_icon), stops the binding
    // with an exception before later fields are set.
    target.chargeIcon = Utils.findRequiredViewAsType(source, R.id.charge_icon, "field 'chargeIcon'", CircularImageView.class);
    target.chargeLocationName = Utils.findRequiredViewAsType(source, R.id.charge_location_name, "field 'chargeLocationName'", TextView.class);
    target.chargeLocation = Utils.findRequiredViewAsType(source, R.id.charge_location, "field 'chargeLocation'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.chargePrice = Utils.findRequiredViewAsType(source, R.id.charge_price, "field 'chargePrice'", TextView.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'servicePrice'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", LinearLayout.class);
    target.chargeLocationIcon = Utils.findRequiredViewAsType(source, R.id.charge_location_icon, "field 'chargeLocationIcon'", ImageView.class);
    target.parkingFee = Utils.findRequiredViewAsType(source, R.id.parking_fee, "field 'parkingFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target once into a local lets the null check and the clearing below work on the same
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargeIcon = null;
    target.chargeLocationName = null;
    target.chargeLocation = null;
    target.distance = null;
    target.chargePrice = null;
    target.servicePrice = null;
    target.detail = null;
    target.chargeLocationIcon = null;
    target.parkingFee = null;

    this.target = null;
  }
}
