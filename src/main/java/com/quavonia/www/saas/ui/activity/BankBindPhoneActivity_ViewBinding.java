/*
 * ButterKnife binder for BankBindPhoneActivity. The constructor finds the header, the phone and
 * code inputs, the verify-code view, its container and the next button by id in source and assigns
 * them to the activity. unbind clears each of those fields.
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

public class BankBindPhoneActivity_ViewBinding implements Unbinder {
  private BankBindPhoneActivity target;

  public BankBindPhoneActivity_ViewBinding(BankBindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the stated type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_bind_phone, "field 'mHeader'", SuperHeaderView.class);
    target.itemUserPhone = Utils.findRequiredViewAsType(source, R.id.item_user_phone, "field 'itemUserPhone'", InputEditTxt.class);
    target.itemVerifyCode = Utils.findRequiredViewAsType(source, R.id.item_verify_code, "field 'itemVerifyCode'", InputEditTxt.class);
    target.btVerifyCode = Utils.findRequiredViewAsType(source, R.id.bt_verify_code, "field 'btVerifyCode'", VerifyCodeView.class);
    target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'llVerifyCode'", RoundLinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    BankBindPhoneActivity target = this.target;
    // unbind works once; a second call throws because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.itemUserPhone = null;
    target.itemVerifyCode = null;
    target.btVerifyCode = null;
    target.llVerifyCode = null;
    target.tvNext = null;
  }
}
