/*
 * Binds PersonalWalletActivity's annotated fields to views in the given source view, using
 * ButterKnife's Utils. The constructor looks up each view, checks its type, and stores it on the
 * target. For the four clickable views it also keeps a reference and adds a listener that forwards
 * to target.onClick. unbind clears all the target's fields, detaches those listeners and drops the
 * target, so a second unbind call throws.
 */
package cn.mimeria.joycharge.ui.activity;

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

public class PersonalWalletActivity_ViewBinding<T extends PersonalWalletActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener; the other three saved views serve the
   * same purpose.
   */
  private View imageBackView;

  private View couponslinearView;

  private View chargeMoneyView;

  private View pointsView;

  @UiThread
  public PersonalWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView.
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so rapid double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single findRequiredViewAsType call, and
    // no reference is kept here.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.remainingMoney = Utils.findRequiredViewAsType(source, R.id.remaining_money, "field 'remainingMoney'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    target.coupons = Utils.findRequiredViewAsType(source, R.id.coupons, "field 'coupons'", TextView.class);
    view = Utils.findRequiredView(source, R.id.couponslinear, "field 'couponslinear' and method 'onClick'");
    target.couponslinear = Utils.castView(view, R.id.couponslinear, "field 'couponslinear'", LinearLayout.class);
    couponslinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_money, "field 'chargeMoney' and method 'onClick'");
    target.chargeMoney = Utils.castView(view, R.id.charge_money, "field 'chargeMoney'", Button.class);
    chargeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.points, "field 'points' and method 'onClick'");
    target.points = Utils.castView(view, R.id.points, "field 'points'", Button.class);
    pointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarRelative = Utils.findRequiredViewAsType(source, R.id.toolbar_relative, "field 'toolbarRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; failing here stops the listener views, which are
    // already null, from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.leftText = null;
    target.title = null;
    target.rightText = null;
    target.remainingMoney = null;
    target.integral = null;
    target.coupons = null;
    target.couponslinear = null;
    target.chargeMoney = null;
    target.points = null;
    target.toolbarRelative = null;

    // Removing the listeners releases the anonymous classes that hold the final target, so the
    // views no longer reference the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    couponslinearView.setOnClickListener(null);
    couponslinearView = null;
    chargeMoneyView.setOnClickListener(null);
    chargeMoneyView = null;
    pointsView.setOnClickListener(null);
    pointsView = null;

    // Cleared last so that a repeat call hits the guard above.
    this.target = null;
  }
}
