/*
 * Binds the park-detail screen's views to a SearchParkDetailActivity and wires four clickable
 * views (back image, the two right-hand images and the navigation button) to the activity's
 * onClick(View). The constructor finds each view by id in the given root view, casts it to the
 * field's type and stores it on the target. The four clickable views are also kept in this binder
 * so that unbind can detach their listeners. unbind may run only once, and afterwards every view
 * field on the target is null.
 */
package cn.mimeria.joycharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.CircularImageView;

public class SearchParkDetailActivity_ViewBinding<T extends SearchParkDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; each one is set in
   * the constructor and cleared in unbind.
   */
  private View view2131689955;

  private View view2131689958;

  private View view2131689959;

  private View view2131689771;

  @UiThread
  public SearchParkDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting this description if the layout lacks the id,
    // and castView does the same if the view is not an ImageView, so a mismatch between layout and
    // fields shows up at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view2131689955 = view;
    // The debouncing listener drops a click that arrives before the main thread has run the
    // re-enable posted after the previous click, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'onClick'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    view2131689958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_right_image, "field 'rightRightImage' and method 'onClick'");
    target.rightRightImage = Utils.castView(view, R.id.right_right_image, "field 'rightRightImage'", ImageView.class);
    view2131689959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chargeIcon = Utils.findRequiredViewAsType(source, R.id.charge_icon, "field 'chargeIcon'", CircularImageView.class);
    target.chargeLocationName = Utils.findRequiredViewAsType(source, R.id.charge_location_name, "field 'chargeLocationName'", TextView.class);
    target.starOne = Utils.findRequiredViewAsType(source, R.id.star_one, "field 'starOne'", ImageView.class);
    target.starTwo = Utils.findRequiredViewAsType(source, R.id.star_two, "field 'starTwo'", ImageView.class);
    target.starThree = Utils.findRequiredViewAsType(source, R.id.star_three, "field 'starThree'", ImageView.class);
    target.starFour = Utils.findRequiredViewAsType(source, R.id.star_four, "field 'starFour'", ImageView.class);
    target.starFive = Utils.findRequiredViewAsType(source, R.id.star_five, "field 'starFive'", ImageView.class);
    target.chargeLocation = Utils.findRequiredViewAsType(source, R.id.charge_location, "field 'chargeLocation'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.chargePrice = Utils.findRequiredViewAsType(source, R.id.charge_price, "field 'chargePrice'", TextView.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'servicePrice'", TextView.class);
    target.fastAll = Utils.findRequiredViewAsType(source, R.id.fast_all, "field 'fastAll'", TextView.class);
    target.fastUserful = Utils.findRequiredViewAsType(source, R.id.fast_userful, "field 'fastUserful'", TextView.class);
    target.slowAll = Utils.findRequiredViewAsType(source, R.id.slow_all, "field 'slowAll'", TextView.class);
    target.slowUserful = Utils.findRequiredViewAsType(source, R.id.slow_userful, "field 'slowUserful'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation, "field 'navigation' and method 'onClick'");
    target.navigation = Utils.castView(view, R.id.navigation, "field 'navigation'", Button.class);
    view2131689771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.openTime = Utils.findRequiredViewAsType(source, R.id.open_time, "field 'openTime'", TextView.class);
    target.parkigFree = Utils.findRequiredViewAsType(source, R.id.parkig_free, "field 'parkigFree'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation; the CallSuper annotation asks
   * lint to enforce that.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it for null makes a second unbind fail with
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.title = null;
    target.rightImage = null;
    target.rightRightImage = null;
    target.chargeIcon = null;
    target.chargeLocationName = null;
    target.starOne = null;
    target.starTwo = null;
    target.starThree = null;
    target.starFour = null;
    target.starFive = null;
    target.chargeLocation = null;
    target.distance = null;
    target.chargePrice = null;
    target.servicePrice = null;
    target.fastAll = null;
    target.fastUserful = null;
    target.slowAll = null;
    target.slowUserful = null;
    target.navigation = null;
    target.openTime = null;
    target.parkigFree = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through the anonymous listeners that capture target.
    view2131689955.setOnClickListener(null);
    view2131689955 = null;
    view2131689958.setOnClickListener(null);
    view2131689958 = null;
    view2131689959.setOnClickListener(null);
    view2131689959 = null;
    view2131689771.setOnClickListener(null);
    view2131689771 = null;

    // Clearing target last marks the binder as spent.
    this.target = null;
  }
}
