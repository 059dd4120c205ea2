/*
 * Connects BillDetailActivity's view fields to the inflated layout: the constructor looks up each
 * id under source and assigns the view, and unbind clears the fields again. Each lookup throws
 * when its id is missing or the view has a different type, and the quoted field name goes into
 * that exception's message. unbind works once; a second call throws because target is already
 * null.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

public class BillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private BillDetailActivity target;

  /**
   * Every bound field is assigned here, so all of them are non-null once construction returns
   * without throwing.
   */
  public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_bill_detail, "field 'mHeader'", SuperHeaderView.class);
    target.tvCurrentRepaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_repayment_title, "field 'tvCurrentRepaymentTitle'", TextView.class);
    target.tvRepaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_repayment_money, "field 'tvRepaymentMoney'", TextView.class);
    target.tvOverTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_over_time_money, "field 'tvOverTimeMoney'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvOutstandingMoney = Utils.findRequiredViewAsType(source, R.id.tv_outstanding_money, "field 'tvOutstandingMoney'", TextView.class);
    target.tvRepayNow = Utils.findRequiredViewAsType(source, R.id.tv_repay_now, "field 'tvRepayNow'", RoundTextView.class);
    target.tvPreRepay = Utils.findRequiredViewAsType(source, R.id.tv_pre_repay, "field 'tvPreRepay'", RoundTextView.class);
    target.llRepayParent = Utils.findRequiredViewAsType(source, R.id.ll_repay_parent, "field 'llRepayParent'", LinearLayout.class);
    target.tvRepayOver = Utils.findRequiredViewAsType(source, R.id.tv_repay_over, "field 'tvRepayOver'", TextView.class);
    target.llRepayOverParent = Utils.findRequiredViewAsType(source, R.id.ll_repay_over_parent, "field 'llRepayOverParent'", LinearLayout.class);
    target.itemCourseName = Utils.findRequiredViewAsType(source, R.id.item_course_name, "field 'itemCourseName'", UserEditView.class);
    target.itemOrderMoney = Utils.findRequiredViewAsType(source, R.id.item_order_money, "field 'itemOrderMoney'", UserEditView.class);
    target.itemStageMoney = Utils.findRequiredViewAsType(source, R.id.item_stage_money, "field 'itemStageMoney'", UserEditView.class);
    target.itemStateCount = Utils.findRequiredViewAsType(source, R.id.item_state_count, "field 'itemStateCount'", UserEditView.class);
    target.itemStateHasRepay = Utils.findRequiredViewAsType(source, R.id.item_state_has_repay, "field 'itemStateHasRepay'", UserEditView.class);
    target.itemPayTime = Utils.findRequiredViewAsType(source, R.id.item_pay_time, "field 'itemPayTime'", UserEditView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bill_detail, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the views; the list matches the
    // constructor's assignments one for one.
    target.mHeader = null;
    target.tvCurrentRepaymentTitle = null;
    target.tvRepaymentMoney = null;
    target.tvOverTimeMoney = null;
    target.tvTotalMoney = null;
    target.tvOutstandingMoney = null;
    target.tvRepayNow = null;
    target.tvPreRepay = null;
    target.llRepayParent = null;
    target.tvRepayOver = null;
    target.llRepayOverParent = null;
    target.itemCourseName = null;
    target.itemOrderMoney = null;
    target.itemStageMoney = null;
    target.itemStateCount = null;
    target.itemStateHasRepay = null;
    target.itemPayTime = null;
    target.mRecyclerView = null;
  }
}
