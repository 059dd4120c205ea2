package com.quavonia.www.saas.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;

import com.flyco.tablayout.CommonTabLayout;
import com.quavonia.www.saas.R;

/**
 * Assigns the thirteen CreditLimitActivity views from source by id and type. This includes the
 * header container and background image that adjustHeaderLayout resizes.
 */
public class CreditLimitActivity_ViewBinding implements Unbinder {
  private CreditLimitActivity target;

  public CreditLimitActivity_ViewBinding(CreditLimitActivity target, View source) {
    this.target = target;

    target.tvTitle = a.a(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrentLimit = a.a(source, R.id.tv_current_limit, "field 'tvCurrentLimit'", TextView.class);
    target.tvRepaymentNow = a.a(source, R.id.tv_repayment_now, "field 'tvRepaymentNow'", TextView.class);
    target.tvOutstandingAmount = a.a(source, R.id.tv_outstanding_amount, "field 'tvOutstandingAmount'", TextView.class);
    target.mTab = a.a(source, R.id.tab_account, "field 'mTab'", CommonTabLayout.class);
    target.mViewPager = a.a(source, R.id.vp_account, "field 'mViewPager'", ViewPager.class);
    target.rlLimitHeader = a.a(source, R.id.rl_limit_header, "field 'rlLimitHeader'", RelativeLayout.class);
    target.tvCurrentLimitTitle = a.a(source, R.id.tv_current_limit_title, "field 'tvCurrentLimitTitle'", TextView.class);
    target.tvRepaymentNowTitle = a.a(source, R.id.tv_repayment_now_title, "field 'tvRepaymentNowTitle'", TextView.class);
    target.tvOutstandingAmountTitle = a.a(source, R.id.tv_outstanding_amount_title, "field 'tvOutstandingAmountTitle'", TextView.class);
    target.llRepayParent = a.a(source, R.id.ll_repay_parent, "field 'llRepayParent'", LinearLayout.class);
    target.ivBg = a.a(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTips = a.a(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void a() {
    CreditLimitActivity target = this.target;
    // Clearing twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so a repeat call fails at the check
    // above.
    this.target = null;

    // All thirteen fields are nulled, so the activity keeps no view references once the bindings
    // are cleared.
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
