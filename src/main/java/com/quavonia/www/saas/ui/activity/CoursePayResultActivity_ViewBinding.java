/*
 * ButterKnife binding for CoursePayResultActivity: the constructor finds each of the seven bound
 * views by id in source, checks its type and assigns it to the matching activity field, failing
 * when a view is absent; unbind sets the fields back to null once.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class CoursePayResultActivity_ViewBinding implements Unbinder {
  private CoursePayResultActivity target;

  public CoursePayResultActivity_ViewBinding(CoursePayResultActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_pay_result, "field 'mHeader'", SuperHeaderView.class);
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.llPayPriceParent = Utils.findRequiredViewAsType(source, R.id.ll_pay_price_parent, "field 'llPayPriceParent'", LinearLayout.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvBackHome = Utils.findRequiredViewAsType(source, R.id.tv_back_home, "field 'tvBackHome'", RoundTextView.class);
    target.tvBookingCourse = Utils.findRequiredViewAsType(source, R.id.tv_booking_course, "field 'tvBookingCourse'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    CoursePayResultActivity target = this.target;
    // Guards against a second unbind: the first call clears target, so any later call throws
    // instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so the binding no longer holds the activity.
    this.target = null;

    target.mHeader = null;
    target.ivPayResult = null;
    target.tvPayResult = null;
    target.llPayPriceParent = null;
    target.tvPayPrice = null;
    target.tvBackHome = null;
    target.tvBookingCourse = null;
  }
}
