/*
 * Connects the six @BindView fields of BankValidatePhoneActivity to views found under a root view,
 * and unbind sets them back to null; a second unbind call fails.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.other.VerifyCodeView;

public class BankValidatePhoneActivity_ViewBinding implements Unbinder {
  private BankValidatePhoneActivity target;

  public BankValidatePhoneActivity_ViewBinding(BankValidatePhoneActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call looks up the id under source and casts it to the field's
    // type, throwing if the view is missing; the quoted field name appears in that error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_validate_phone, "field 'mHeader'", SuperHeaderView.class);
    target.itemUserPhone = Utils.findRequiredViewAsType(source, R.id.item_user_phone, "field 'itemUserPhone'", InputEditTxt.class);
    target.itemVerifyCode = Utils.findRequiredViewAsType(source, R.id.item_verify_code, "field 'itemVerifyCode'", InputEditTxt.class);
    target.btVerifyCode = Utils.findRequiredViewAsType(source, R.id.bt_verify_code, "field 'btVerifyCode'", VerifyCodeView.class);
    target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'llVerifyCode'", RoundLinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    BankValidatePhoneActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mHeader = null;
    target.itemUserPhone = null;
    target.itemVerifyCode = null;
    target.btVerifyCode = null;
    target.llVerifyCode = null;
    target.tvNext = null;
  }
}
