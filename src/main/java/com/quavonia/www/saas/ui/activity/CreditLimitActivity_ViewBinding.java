/*
 * ButterKnife binding for CreditLimitActivity: the constructor resolves each of the thirteen bound
 * views by id within source, casts it to the field's declared type and stores it on the activity.
 * It fails with an error naming the field when a view is missing; unbind then releases them.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quavonia.www.saas.R;

public class CreditLimitActivity_ViewBinding implements Unbinder {
  private CreditLimitActivity target;

  public CreditLimitActivity_ViewBinding(CreditLimitActivity target, View source) {
    this.target = target;

    // The quoted descriptions appear only in the failure message; the lookups themselves depend
    // solely on the ids and classes.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrentLimit = Utils.findRequiredViewAsType(source, R.id.tv_current_limit, "field 'tvCurrentLimit'", TextView.class);
    target.tvRepaymentNow = Utils.findRequiredViewAsType(source, R.id.tv_repayment_now, "field 'tvRepaymentNow'", TextView.class);
    target.tvOutstandingAmount = Utils.findRequiredViewAsType(source, R.id.tv_outstanding_amount, "field 'tvOutstandingAmount'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_account, "field 'mTab'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_account, "field 'mViewPager'", ViewPager.class);
    target.rlLimitHeader = Utils.findRequiredViewAsType(source, R.id.rl_limit_header, "field 'rlLimitHeader'", RelativeLayout.class);
    target.tvCurrentLimitTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_limit_title, "field 'tvCurrentLimitTitle'", TextView.class);
    target.tvRepaymentNowTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_now_title, "field 'tvRepaymentNowTitle'", TextView.class);
    target.tvOutstandingAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_outstanding_amount_title, "field 'tvOutstandingAmountTitle'", TextView.class);
    target.llRepayParent = Utils.findRequiredViewAsType(source, R.id.ll_repay_parent, "field 'llRepayParent'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditLimitActivity target = this.target;
    // unbind works once: it takes target, throws if a previous call already cleared it, then
    // forgets the activity before nulling its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so adding a binding means adding its line
    // in both places.
    target.tvTitle = null;
    target.tvCurrentLimit = null;
    target.tvRepaymentNow = null;
    target.tvOutstandingAmount = null;
    target.mTab = null;
    target.mViewPager = null;
    target.rlLimitHeader = null;
    target.tvCurrentLimitTitle = null;
    target.tvRepaymentNowTitle = null;
    target.tvOutstandingAmountTitle = null;
    target.llRepayParent = null;
    target.ivBg = null;
    target.tvTips = null;
  }
}
