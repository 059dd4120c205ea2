/*
 * Connects a HomeFragment to its layout. The constructor looks up each view id in the inflated
 * source and stores the view in the matching package-visible HomeFragment field, and unbind nulls
 * those fields and the target reference. Every lookup is required and typed, so if the layout
 * lacks any of these ids, or holds a view of another class under one of them, binding fails with
 * the quoted field name in the message.
 */
package com.quavonia.www.saas.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.customer.HomeImageBanner;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_home, "field 'mHeader'", SuperHeaderView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'mRefresh'", SmartRefreshLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", HomeImageBanner.class);
    target.rlRepayParent = Utils.findRequiredViewAsType(source, R.id.rl_repay_parent, "field 'rlRepayParent'", RelativeLayout.class);
    target.vSpace = Utils.findRequiredView(source, R.id.v_space, "field 'vSpace'");
    target.ivBuyCard = Utils.findRequiredViewAsType(source, R.id.iv_buy_card, "field 'ivBuyCard'", ImageView.class);
    // vLine is read from the v_space2 id.
    target.vLine = Utils.findRequiredView(source, R.id.v_space2, "field 'vLine'");
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Until the next bind, every one of these HomeFragment fields stays null.
    target.mHeader = null;
    target.mRefresh = null;
    target.tvPayTime = null;
    target.tvPayPrice = null;
    target.rvHome = null;
    target.bannerHome = null;
    target.rlRepayParent = null;
    target.vSpace = null;
    target.ivBuyCard = null;
    target.vLine = null;
  }
}
