/*
 * ButterKnife binding for RepayDialog. The constructor finds the close icon, amount text,
 * goods-name row, pay-way row, tips text and pay button by id in the inflated layout and assigns
 * them to the dialog's package-visible fields. unbind drops its reference to the dialog and nulls
 * those fields. After unbinding, the dialog must not touch the views, and calling unbind a second
 * time throws.
 */
package com.quavonia.www.saas.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.UserEditView;

public class RepayDialog_ViewBinding implements Unbinder {
    private RepayDialog target;

    public RepayDialog_ViewBinding(RepayDialog target, View source) {
        this.target = target;

        // Any missing or wrongly typed view stops binding with an error that names the field.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", UserEditView.class);
        target.itemPayWay = Utils.findRequiredViewAsType(source, R.id.item_pay_way, "field 'itemPayWay'", UserEditView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        RepayDialog target = this.target;
        // The reference is cleared before the fields, so a repeat call throws instead of nulling
        // them a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the six fields releases the dialog's hold on the views while the dialog object
        // itself lives on.
        target.ivClose = null;
        target.tvPayMoney = null;
        target.itemGoodName = null;
        target.itemPayWay = null;
        target.tvTips = null;
        target.tvPay = null;
    }
}
