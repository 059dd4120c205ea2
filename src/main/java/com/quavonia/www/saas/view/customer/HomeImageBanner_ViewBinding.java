/*
 * Copies eight child views of a source view into fields of a HomeImageBanner and clears those
 * fields on unbind. The constructor looks up each view by id with Butter Knife's required-view
 * lookup, so a missing view fails construction instead of leaving a field null. The unbind call
 * must come once, after the binding.
 */
package com.quavonia.www.saas.view.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class HomeImageBanner_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; its null state marks the bindings as
   * cleared.
   */
  private HomeImageBanner target;

  public HomeImageBanner_ViewBinding(HomeImageBanner target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when this id is absent under source.
    target.ivMemberCardImg = Utils.findRequiredViewAsType(source, R.id.iv_member_card_img, "field 'ivMemberCardImg'", ImageView.class);
    target.tvCreditLimitTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_limit_title, "field 'tvCreditLimitTitle'", TextView.class);
    target.tvCreditLimit = Utils.findRequiredViewAsType(source, R.id.tv_credit_limit, "field 'tvCreditLimit'", TextView.class);
    target.btActiveLimit = Utils.findRequiredViewAsType(source, R.id.bt_active_limit, "field 'btActiveLimit'", Button.class);
    target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tvValidTime'", TextView.class);
    target.tvMemberCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_card_number, "field 'tvMemberCardNumber'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvAuditTips = Utils.findRequiredViewAsType(source, R.id.tv_audit_tips, "field 'tvAuditTips'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeImageBanner target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference keeps the banner from holding views after unbinding.
    target.ivMemberCardImg = null;
    target.tvCreditLimitTitle = null;
    target.tvCreditLimit = null;
    target.btActiveLimit = null;
    target.tvValidTime = null;
    target.tvMemberCardNumber = null;
    target.tvMemberName = null;
    target.tvAuditTips = null;
  }
}
