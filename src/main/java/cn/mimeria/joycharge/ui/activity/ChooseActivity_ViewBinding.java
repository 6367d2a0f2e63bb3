/*
 * Connects a ChooseActivity to its layout. The constructor looks up each view by id, casts it and
 * stores it in the activity's field, and sends clicks on the six clickable views to the activity's
 * onClick. Each clickable view is also kept in a field here so that unbind can detach its listener
 * later. unbind may run once after construction: it clears the activity's view fields, removes the
 * listeners and drops the reference to the activity.
 */
package cn.mimeria.joycharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.NumberSeekBar;

public class ChooseActivity_ViewBinding<T extends ChooseActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * These six fields each keep one clickable view so unbind can remove its listener.
   * view2131689955 holds the back image, and the others hold the three type images, cancel and
   * choose, in the order they are assigned below.
   */
  private View view2131689955;

  private View view2131689686;

  private View view2131689688;

  private View view2131689690;

  private View view2131689693;

  private View view2131689694;

  @UiThread
  public ChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, using the description text, when the id is
    // not in the layout. A missing view therefore fails at bind time rather than as a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view2131689955 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onClick once. The clicked view is passed on
    // unchanged, which keeps the id switch in ChooseActivity.onClick working.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call. A missing id or a view of the
    // wrong class throws here.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightRightImage = Utils.findRequiredViewAsType(source, R.id.right_right_image, "field 'rightRightImage'", ImageView.class);
    target.toolbarRelative = Utils.findRequiredViewAsType(source, R.id.toolbar_relative, "field 'toolbarRelative'", RelativeLayout.class);
    target.electricityFee = Utils.findRequiredViewAsType(source, R.id.electricity_fee, "field 'electricityFee'", NumberSeekBar.class);
    target.serviceFee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'serviceFee'", NumberSeekBar.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", NumberSeekBar.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", CardView.class);
    // Clickable views are found first and then cast, so the same View object is both stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.yue_image, "field 'yueImage' and method 'onClick'");
    target.yueImage = Utils.castView(view, R.id.yue_image, "field 'yueImage'", ImageView.class);
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yueSelect = Utils.findRequiredViewAsType(source, R.id.yue_select, "field 'yueSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.public_image, "field 'publicImage' and method 'onClick'");
    target.publicImage = Utils.castView(view, R.id.public_image, "field 'publicImage'", ImageView.class);
    view2131689688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publicSelect = Utils.findRequiredViewAsType(source, R.id.public_select, "field 'publicSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.private_image, "field 'privateImage' and method 'onClick'");
    target.privateImage = Utils.castView(view, R.id.private_image, "field 'privateImage'", ImageView.class);
    view2131689690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.privateSelect = Utils.findRequiredViewAsType(source, R.id.private_select, "field 'privateSelect'", ImageView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose, "field 'choose' and method 'onClick'");
    target.choose = Utils.castView(view, R.id.choose, "field 'choose'", TextView.class);
    view2131689694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.third = Utils.findRequiredViewAsType(source, R.id.third, "field 'third'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields releases the activity's references to its views. ChooseActivity's own
    // state, such as type and list, is not touched.
    target.imageBack = null;
    target.leftText = null;
    target.title = null;
    target.rightText = null;
    target.rightImage = null;
    target.rightRightImage = null;
    target.toolbarRelative = null;
    target.electricityFee = null;
    target.serviceFee = null;
    target.distance = null;
    target.first = null;
    target.yueImage = null;
    target.yueSelect = null;
    target.publicImage = null;
    target.publicSelect = null;
    target.privateImage = null;
    target.privateSelect = null;
    target.second = null;
    target.cancel = null;
    target.choose = null;
    target.third = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    view2131689955.setOnClickListener(null);
    view2131689955 = null;
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689688.setOnClickListener(null);
    view2131689688 = null;
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689694.setOnClickListener(null);
    view2131689694 = null;

    this.target = null;
  }
}
