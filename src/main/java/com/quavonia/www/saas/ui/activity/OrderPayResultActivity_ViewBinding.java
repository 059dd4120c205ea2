/*
 * Binds the nine views of the payment result layout to OrderPayResultActivity's fields and
 * releases them in unbind. Each lookup by id fails with an error naming the field if the view is
 * absent or has another class. unbind throws on a second call, and otherwise nulls every field so
 * the activity no longer refers to the views.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class OrderPayResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind runs; unbind checks it to detect a repeated call.
   */
  private OrderPayResultActivity target;

  public OrderPayResultActivity_ViewBinding(OrderPayResultActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_pay_result, "field 'mHeader'", SuperHeaderView.class);
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.tvPayFailedTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_failed_title, "field 'tvPayFailedTitle'", TextView.class);
    target.tvPayFailed = Utils.findRequiredViewAsType(source, R.id.tv_pay_failed, "field 'tvPayFailed'", TextView.class);
    target.tvOrderStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_status_title, "field 'tvOrderStatusTitle'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvBackHome = Utils.findRequiredViewAsType(source, R.id.tv_back_home, "field 'tvBackHome'", RoundTextView.class);
    target.tvScanning = Utils.findRequiredViewAsType(source, R.id.tv_scanning, "field 'tvScanning'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    OrderPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.ivPayResult = null;
    target.tvPayResult = null;
    target.tvPayFailedTitle = null;
    target.tvPayFailed = null;
    target.tvOrderStatusTitle = null;
    target.tvOrderStatus = null;
    target.tvBackHome = null;
    target.tvScanning = null;
  }
}
