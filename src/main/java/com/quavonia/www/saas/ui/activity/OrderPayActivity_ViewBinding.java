/*
 * Connects the views of an OrderPayActivity layout to its fields and later releases them. The
 * constructor looks up each id under the given root view, checks its type and assigns the matching
 * field. unbind clears the same fields and the stored activity. ButterKnife.bind(this) in the
 * activity's onCreate is what creates this binder with the window's view.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private OrderPayActivity target;

  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another class. Every id here must therefore exist in activity_order_pay with a compatible
    // type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_order_pay, "field 'mHeader'", SuperHeaderView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvLimitPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_limit_pay_money, "field 'tvLimitPayMoney'",TextView.class);
    target.rlLimitPay = Utils.findRequiredViewAsType(source, R.id.rl_limit_pay, "field 'rlLimitPay'",RelativeLayout.class);
    target.tvDownPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_down_payment_money, "field 'tvDownPaymentMoney'", TextView.class);
    target.rlDownPayment = Utils.findRequiredViewAsType(source, R.id.rl_down_payment, "field 'rlDownPayment'", RelativeLayout.class);
    target.tvWechatPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay_money, "field 'tvWechatPayMoney'",TextView.class);
    target.rlWechatPay = Utils.findRequiredViewAsType(source, R.id.rl_wechat_pay, "field 'rlWechatPay'",RelativeLayout.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", RoundTextView.class);
    target.itemFreePrice = Utils.findRequiredViewAsType(source, R.id.item_free_price, "field 'itemFreePrice'",MyItemView.class);
    target.ivBankImg = Utils.findRequiredViewAsType(source, R.id.iv_bank_img, "field 'ivBankImg'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.llPayBank = Utils.findRequiredViewAsType(source, R.id.ll_pay_bank, "field 'llPayBank'", LinearLayout.class);
    target.tvOrderPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_price_title, "field 'tvOrderPriceTitle'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvFreePrice = Utils.findRequiredViewAsType(source, R.id.tv_free_price, "field 'tvFreePrice'",TextView.class);
    target.rlFreePrice = Utils.findRequiredViewAsType(source, R.id.rl_free_price, "field 'rlFreePrice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views of the old layout.
    target.mHeader = null;
    target.tvCountdown = null;
    target.tvLimitPayMoney = null;
    target.rlLimitPay = null;
    target.tvDownPaymentMoney = null;
    target.rlDownPayment = null;
    target.tvWechatPayMoney = null;
    target.rlWechatPay = null;
    target.tvOrderPrice = null;
    target.tvPay = null;
    target.itemFreePrice = null;
    target.ivBankImg = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.llPayBank = null;
    target.tvOrderPriceTitle = null;
    target.tvTotalMoney = null;
    target.tvFreePrice = null;
    target.rlFreePrice = null;
  }
}
