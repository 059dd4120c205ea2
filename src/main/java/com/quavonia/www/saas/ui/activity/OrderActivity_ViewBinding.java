/*
 * Connects OrderActivity's twenty-four view fields to views under a source view by id, and
 * releases them again through ButterKnife's Unbinder. The fields cover the header, payee and
 * course rows, price and limit texts with their rows, the order list, the protocol checkbox and
 * texts, the WeChat checkbox, the free-price views, the pay button and a function text. The
 * constructor fills each field once, and unbind clears the same twenty-four.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import com.quavonia.www.saas.view.mine.UserEditView;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Each lookup throws if its id is missing from the layout or holds another class, naming the
   * field in the message, so OrderActivity's layout must contain all twenty-four ids with these
   * exact view classes.
   */
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_order, "field 'mHeader'", SuperHeaderView.class);
    target.itemPayee = Utils.findRequiredViewAsType(source, R.id.item_payee, "field 'itemPayee'", MyItemView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.rlPayFull = Utils.findRequiredViewAsType(source, R.id.rl_pay_full, "field 'rlPayFull'", RelativeLayout.class);
    target.tvPayLimit = Utils.findRequiredViewAsType(source, R.id.tv_pay_limit, "field 'tvPayLimit'", TextView.class);
    target.tvCreditLimit = Utils.findRequiredViewAsType(source, R.id.tv_credit_limit, "field 'tvCreditLimit'", TextView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
    target.rlPayLimit = Utils.findRequiredViewAsType(source, R.id.rl_pay_limit, "field 'rlPayLimit'", RelativeLayout.class);
    // Field names need not match ids: mRecyclerView is bound to rv_order, and the quoted name is
    // only used in the error text.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRecyclerView'", RecyclerView.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    // cbProtocol is bound to cb_agree_protocol, while llProtocol, tvAgreeProtocol and the three
    // numbered protocol texts are separate views of the same area.
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbProtocol'", CheckBox.class);
    // The class check uses RoundTextView, so the pay button in the layout must be that view class
    // rather than a plain TextView.
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", RoundTextView.class);
    target.itemCourseName = Utils.findRequiredViewAsType(source, R.id.item_course_name, "field 'itemCourseName'", UserEditView.class);
    target.itemCoursePeriod = Utils.findRequiredViewAsType(source, R.id.item_course_period, "field 'itemCoursePeriod'", UserEditView.class);
    target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
    target.tvFreeRules = Utils.findRequiredViewAsType(source, R.id.tv_free_rules, "field 'tvFreeRules'", TextView.class);
    target.itemFreePrice = Utils.findRequiredViewAsType(source, R.id.item_free_price, "field 'itemFreePrice'", MyItemView.class);
    target.tvAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.tv_agree_protocol, "field 'tvAgreeProtocol'", TextView.class);
    target.tvProtocol1 = Utils.findRequiredViewAsType(source, R.id.tv_protocol1, "field 'tvProtocol1'", TextView.class);
    target.tvProtocol2 = Utils.findRequiredViewAsType(source, R.id.tv_protocol2, "field 'tvProtocol2'", TextView.class);
    target.tvProtocol3 = Utils.findRequiredViewAsType(source, R.id.tv_protocol3, "field 'tvProtocol3'", TextView.class);
    target.rlProtocolParent = Utils.findRequiredViewAsType(source, R.id.rl_protocol_parent, "field 'rlProtocolParent'", RelativeLayout.class);
    target.llFreeParent = Utils.findRequiredViewAsType(source, R.id.ll_free_parent, "field 'llFreeParent'", LinearLayout.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException; the
    // list below must name the same twenty-four fields the constructor sets, or a view stays held
    // after unbind.
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.itemPayee = null;
    target.tvOrderPrice = null;
    target.rlPayFull = null;
    target.tvPayLimit = null;
    target.tvCreditLimit = null;
    target.ivTriangle = null;
    target.rlPayLimit = null;
    target.mRecyclerView = null;
    target.llProtocol = null;
    target.cbProtocol = null;
    target.tvPay = null;
    target.itemCourseName = null;
    target.itemCoursePeriod = null;
    target.cbWechat = null;
    target.tvFreeRules = null;
    target.itemFreePrice = null;
    target.tvAgreeProtocol = null;
    target.tvProtocol1 = null;
    target.tvProtocol2 = null;
    target.tvProtocol3 = null;
    target.rlProtocolParent = null;
    target.llFreeParent = null;
    target.tvFunction = null;
  }
}
