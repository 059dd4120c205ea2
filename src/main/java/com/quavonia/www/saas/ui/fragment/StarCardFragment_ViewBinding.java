/*
 * Binds the fragment's view fields to views found by id under the given root, and clears them
 * again on unbind. The constructor looks up each of the fifteen fields. A missing view, or one of
 * the wrong class, makes Utils throw rather than leave the field null. unbind nulls every field
 * and drops the target, so a second call fails with IllegalStateException.
 */
package com.quavonia.www.saas.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StarCardFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private StarCardFragment target;

  public StarCardFragment_ViewBinding(StarCardFragment target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_home, "field 'mHeader'", SuperHeaderView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'mRefresh'", SmartRefreshLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.rlRepayParent = Utils.findRequiredViewAsType(source, R.id.rl_repay_parent, "field 'rlRepayParent'", RelativeLayout.class);
    // vSpace is declared as a plain View, so it is looked up without a type check.
    target.vSpace = Utils.findRequiredView(source, R.id.v_space, "field 'vSpace'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'mWebView'", WebView.class);
    target.ivMemberImg = Utils.findRequiredViewAsType(source, R.id.iv_member_img, "field 'ivMemberImg'", ImageView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvMemberTitle = Utils.findRequiredViewAsType(source, R.id.tv_member_title, "field 'tvMemberTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBookingCourse = Utils.findRequiredViewAsType(source, R.id.tv_book_course, "field 'tvBookingCourse'", RoundTextView.class);
    target.tvBuyCourse = Utils.findRequiredViewAsType(source, R.id.tv_buy_course, "field 'tvBuyCourse'", RoundTextView.class);
    target.tvCheckCourse = Utils.findRequiredViewAsType(source, R.id.tv_check_course, "field 'tvCheckCourse'", TextView.class);
  }

  @Override
  public void unbind() {
    StarCardFragment target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment holds no reference to these views once it is unbound.
    target.mHeader = null;
    target.mRefresh = null;
    target.tvPayTime = null;
    target.tvPayPrice = null;
    target.rvHome = null;
    target.rlRepayParent = null;
    target.vSpace = null;
    target.mWebView = null;
    target.ivMemberImg = null;
    target.tvCardNumber = null;
    target.tvMemberTitle = null;
    target.tvTime = null;
    target.tvBookingCourse = null;
    target.tvBuyCourse = null;
    target.tvCheckCourse = null;
  }
}
