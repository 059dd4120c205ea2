/*
 * Wires MyAccountModifyActivity's seven view fields to views found by id and expected type under
 * the given root view, and clears them again on unbind. Each lookup is required, so a missing id
 * or the wrong view type fails while binding, before initView runs.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.other.VerifyCodeView;

public class MyAccountModifyActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind uses its null state to detect a repeat call.
	 */
	private MyAccountModifyActivity target;

	public MyAccountModifyActivity_ViewBinding(MyAccountModifyActivity target, View source) {
		this.target = target;

		target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_modify_account, "field 'mHeader'", SuperHeaderView.class);
		target.tvTelDesc = Utils.findRequiredViewAsType(source, R.id.tv_tel_desc, "field 'tvTelDesc'", TextView.class);
		target.itemVerifyCode = Utils.findRequiredViewAsType(source, R.id.item_verify_code, "field 'itemVerifyCode'", InputEditTxt.class);
		target.btVerifyCode = Utils.findRequiredViewAsType(source, R.id.bt_verify_code, "field 'btVerifyCode'", VerifyCodeView.class);
		target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'llVerifyCode'", RoundLinearLayout.class);
		target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
		target.tvVerifyCodeFailed = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_failed, "field 'tvVerifyCodeFailed'", TextView.class);
	}

	@Override
	public void unbind() {
		MyAccountModifyActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mHeader = null;
		target.tvTelDesc = null;
		target.itemVerifyCode = null;
		target.btVerifyCode = null;
		target.llVerifyCode = null;
		target.tvNext = null;
		target.tvVerifyCodeFailed = null;
	}
}
