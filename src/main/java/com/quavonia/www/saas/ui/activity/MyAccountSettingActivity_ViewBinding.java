/*
 * Assigns MyAccountSettingActivity's six view fields from the root view by id and expected type,
 * and nulls them again on unbind.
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

public class MyAccountSettingActivity_ViewBinding implements Unbinder {
	/**
	 * Held from construction until unbind; its null state marks the bindings as cleared.
	 */
	private MyAccountSettingActivity target;

	/**
	 * The source is the view whose tree is searched for each id, and the fields are assigned in
	 * declaration order.
	 */
	public MyAccountSettingActivity_ViewBinding(MyAccountSettingActivity target, View source) {
		this.target = target;

		// Each lookup is required. A layout without one of these ids throws while binding, before
		// initView uses the fields.
		target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_modify_account, "field 'mHeader'", SuperHeaderView.class);
		target.itemNewPhone = Utils.findRequiredViewAsType(source, R.id.item_new_phone, "field 'itemNewPhone'", InputEditTxt.class);
		target.itemVerifyCode = Utils.findRequiredViewAsType(source, R.id.item_verify_code, "field 'itemVerifyCode'", InputEditTxt.class);
		target.btVerifyCode = Utils.findRequiredViewAsType(source, R.id.bt_verify_code, "field 'btVerifyCode'", VerifyCodeView.class);
		target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'llVerifyCode'", RoundLinearLayout.class);
		target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
	}

	@Override
	public void unbind() {
		MyAccountSettingActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mHeader = null;
		target.itemNewPhone = null;
		target.itemVerifyCode = null;
		target.btVerifyCode = null;
		target.llVerifyCode = null;
		target.tvNext = null;
	}
}
