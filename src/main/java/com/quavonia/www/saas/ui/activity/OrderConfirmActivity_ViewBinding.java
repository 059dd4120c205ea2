/*
 * Connects each bound field of OrderConfirmActivity to its view under the given root, and clears
 * those fields again. The constructor looks up every id with Utils.findRequiredViewAsType, which
 * fails with the quoted field name when a view is missing or has the wrong type. unbind can
 * succeed only once per binding, because it clears target and throws on a second call.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SexRadioView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; null marks the bindings as already cleared.
	 */
	private OrderConfirmActivity target;

	public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
		this.target = target;

		// The view class given must match the field's declared type. The quoted text only names
		// the field in the error message.
		target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_confirm_order, "field 'mHeader'", SuperHeaderView.class);
		target.ivAgencyImg = Utils.findRequiredViewAsType(source, R.id.iv_agency_img, "field 'ivAgencyImg'", ImageView.class);
		target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
		target.tvAgencyNumber = Utils.findRequiredViewAsType(source, R.id.tv_agency_number, "field 'tvAgencyNumber'", TextView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
		target.llAgencyParent = Utils.findRequiredViewAsType(source, R.id.ll_agency_parent, "field 'llAgencyParent'", LinearLayout.class);
		target.itemChildName = Utils.findRequiredViewAsType(source, R.id.item_child_name, "field 'itemChildName'", UserEditView.class);
		target.itemChildSex = Utils.findRequiredViewAsType(source, R.id.item_child_sex, "field 'itemChildSex'", SexRadioView.class);
		target.itemChildBirthday = Utils.findRequiredViewAsType(source, R.id.item_child_birthday, "field 'itemChildBirthday'", UserEditView.class);
		target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", CheckBox.class);
		target.tvAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.tv_agree_protocol, "field 'tvAgreeProtocol'", TextView.class);
		target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
		target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
		target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
		target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", RoundTextView.class);
		target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
	}

	@Override
	public void unbind() {
		OrderConfirmActivity target = this.target;
		// A second unbind throws instead of silently nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, the activity holds no references to these views, and any later use of these
		// fields sees null.
		target.mHeader = null;
		target.ivAgencyImg = null;
		target.tvCardName = null;
		target.tvAgencyNumber = null;
		target.tvPrice = null;
		target.llAgencyParent = null;
		target.itemChildName = null;
		target.itemChildSex = null;
		target.itemChildBirthday = null;
		target.cbAgreeProtocol = null;
		target.tvAgreeProtocol = null;
		target.tvProtocol = null;
		target.llProtocol = null;
		target.tvTotalMoney = null;
		target.tvGoPay = null;
		target.tvTips = null;
	}
}
