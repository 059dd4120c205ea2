/*
 * Bottom dialog confirming a bill repayment, with views bound through ButterKnife in
 * createContentView. bindBillDetail fills in the title, amount, tips and pay-way name from the
 * bill, depending on its repayType. Tapping the pay-way row only reports the click through
 * onViewClick, and setPayWay updates the text of that row. The pay button reports through
 * onDataBound and closes the dialog.
 */
package com.quavonia.www.saas.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.entity.HBillDetailEntity;
import com.quavonia.www.saas.view.dialog.animation.BottomDialog;
import com.quavonia.www.saas.view.mine.UserEditView;

public class RepayDialog extends BottomDialog<RepayDialog> implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.item_good_name)
    UserEditView itemGoodName;
    @BindView(R.id.item_pay_way)
    UserEditView itemPayWay;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_pay)
    RoundTextView tvPay;

    /**
     * Receives onDataBound when pay is tapped and onViewClick when the pay-way row is tapped.
     */
    private SimpleCallback selectListener;

    public RepayDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(getContext(), R.layout.dialog_repay, null);
        // Fills the @BindView fields; every later method that touches them needs this to have run.
        ButterKnife.bind(this, view);
        ivClose.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        itemPayWay.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPrepare() {

    }

    public void setSelectListener(SimpleCallback selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A repayType of 3 shows the current stage amount and hides the tips with INVISIBLE, which
     * keeps their space. A repayType of 4 shows the advance amount and puts the waived fee in the
     * tips. Any other value leaves title, amount and tips unchanged but still sets the pay name. A
     * null bill changes nothing.
     */
    public void bindBillDetail(HBillDetailEntity.BillDetailInfo billDetailInfo) {
        if (billDetailInfo != null) {
            if (billDetailInfo.repayType == 3) {
                itemGoodName.setEditTxt(context.getString(R.string.bill_stage_repay_title));
                tvTips.setVisibility(View.INVISIBLE);
                tvPayMoney.setText(context.getString(R.string.bill_repay_money, billDetailInfo.curr_stage_amount));
            } else if (billDetailInfo.repayType == 4) {
                itemGoodName.setEditTxt(context.getString(R.string.bill_advance_repay_title));
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(context.getString(R.string.bill_free_money, billDetailInfo.back_extra_fee));
                tvPayMoney.setText(context.getString(R.string.bill_repay_money, billDetailInfo.back_pay_price));
            }
            itemPayWay.setEditTxt(billDetailInfo.payName);
        }
    }

    public void setPayWay(String payWay) {
        itemPayWay.setEditTxt(payWay);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            dismiss();
        } else if (v == tvPay) {
            if (selectListener != null) {
                // Pay passes a new empty Object, carrying no bill data, then closes; the pay-way
                // row only notifies and keeps the dialog open.
                selectListener.onDataBound(new Object());
            }
            dismiss();
        } else if (v == itemPayWay) {
            if (selectListener != null) {
                selectListener.onViewClick(itemPayWay);
            }
        }
    }
}
