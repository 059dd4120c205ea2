/*
 * Shows one installment bill, fetched by the id passed in the launch extras, lists its stages, and
 * drives repayment of the current stage or an early payoff. A successful load stores the bill in
 * billDetail, and every click, dialog and payment request reads it, so no payment step runs before
 * that load succeeds. A repay click opens RepayDialog: its pay-way row fetches and shows the
 * available pay ways, and its confirm places the order through payOrder. A WeChat order goes to
 * WXPay and is checked by polling when the activity resumes; any other pay type asks for a
 * password in PayDialog and submits it through payWithPassword. On success either path opens a
 * WebViewActivity, and a RESULT_OK from it reloads the bill.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.BillStageEntity;
import com.quavonia.www.saas.domain.entity.HBillDetailEntity;
import com.quavonia.www.saas.domain.entity.HOrderPayEntity;
import com.quavonia.www.saas.domain.entity.HPayWayEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.pay.OrderPoller;
import com.quavonia.www.saas.pay.WXPay;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.ClickUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.dialog.PayDialog;
import com.quavonia.www.saas.view.dialog.PayWaySelectDialog;
import com.quavonia.www.saas.view.dialog.RepayDialog;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

import java.util.List;

import okhttp3.Request;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bill id read from the launch extras under "key_common_id"; it is sent unchanged with every
     * getStageDetail request, reloads included.
     */
    private String billId;
    @BindView(R.id.header_bill_detail)
    SuperHeaderView mHeader;
    @BindView(R.id.tv_current_repayment_title)
    TextView tvCurrentRepaymentTitle;
    @BindView(R.id.tv_repayment_money)
    TextView tvRepaymentMoney;
    @BindView(R.id.tv_over_time_money)
    TextView tvOverTimeMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_outstanding_money)
    TextView tvOutstandingMoney;
    @BindView(R.id.tv_repay_now)
    RoundTextView tvRepayNow;
    @BindView(R.id.tv_pre_repay)
    RoundTextView tvPreRepay;
    @BindView(R.id.ll_repay_parent)
    LinearLayout llRepayParent;
    @BindView(R.id.tv_repay_over)
    TextView tvRepayOver;
    @BindView(R.id.ll_repay_over_parent)
    LinearLayout llRepayOverParent;
    @BindView(R.id.item_course_name)
    UserEditView itemCourseName;
    @BindView(R.id.item_order_money)
    UserEditView itemOrderMoney;
    @BindView(R.id.item_stage_money)
    UserEditView itemStageMoney;
    @BindView(R.id.item_state_count)
    UserEditView itemStateCount;
    @BindView(R.id.item_state_has_repay)
    UserEditView itemStateHasRepay;
    @BindView(R.id.item_pay_time)
    UserEditView itemPayTime;
    @BindView(R.id.rv_bill_detail)
    RecyclerView mRecyclerView;
    /**
     * Latest successfully loaded bill, null until the first load succeeds. It also carries the
     * client-side choices repayType (3 from the repay-now button, 4 from the pre-repay button),
     * payType and payName, which the dialogs and payment requests read.
     */
    private HBillDetailEntity.BillDetailInfo billDetail;
    private RepayDialog repayDialog;
    private PayWaySelectDialog payWayDialog;
    private PayDialog payDialog;
    /**
     * Created on the first poll and reused afterwards; its listener is set only when it is
     * created.
     */
    private OrderPoller orderPoller;
    /**
     * Result page URL from the last WeChat order. A non-empty value is what enables polling in
     * onResume and the failure and cancel toasts in onEventComing.
     */
    private String payBackUrl;
    /**
     * Cleared for each new WeChat order and set in onPaid, so returning from the result page does
     * not poll the same order again.
     */
    private boolean payResultShown;

    @Override
    protected void initData(Bundle extras) {
        billId = extras.getString("key_common_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                finish();
            }

            @Override
            public void onMiddleClick(View middleView) {

            }

            @Override
            public void onRightClick(View rightView) {

            }
        });
        // All three views route to onClick, which tells them apart by identity.
        tvRepayNow.setOnClickListener(this);
        tvPreRepay.setOnClickListener(this);
        tvOverTimeMoney.setOnClickListener(this);

        // The first load happens here; later loads come only from onActivityResult.
        loadBillDetail();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * On success the bill is stored and bound to the header and detail rows. A failed response
     * shows its message, and a null response is ignored. The loading dialog opens in onBefore and
     * is dismissed in onAfter.
     */
    private void loadBillDetail() {
        RequestManager.getInstance().getStageDetail(billId, new EngineCallback<HBillDetailEntity>(new GsonParser()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            public void handleResult(HBillDetailEntity result, int id) {
                if (result != null) {
                    if (result.isSuccess() && result.data != null) {
                        billDetail = result.data;
                        bindBillDetail(result.data);
                        List<BillStageEntity> stages = result.data.stage;
                        // An empty or missing stage list leaves whatever adapter the RecyclerView
                        // already has in place.
                        if (stages != null && stages.size() > 0) {
                            showStages(stages);
                        }
                    } else {
                        showToast(result.msg);
                    }
                }
            }

            @Override
            public void onResponse(HBillDetailEntity response, int id) {
                handleResult(response, id);
            }
        });
    }

    /**
     * A new adapter is created on every call instead of updating the old one.
     */
    private void showStages(List<BillStageEntity> stages) {
        BillStageAdapter adapter = new BillStageAdapter(R.layout.item_bill_level_two, stages);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void bindBillDetail(HBillDetailEntity.BillDetailInfo info) {
        tvRepaymentMoney.setText(info.curr_stage_amount);
        tvTotalMoney.setText(info.stage_price);
        tvOutstandingMoney.setText(info.stage_total_amount);

        itemCourseName.setEditTxt(info.course_name);
        itemOrderMoney.setEditTxt(info.order_price);
        itemStageMoney.setEditTxt(info.stage_price);
        itemStateCount.setEditTxt(info.stage_number);
        itemStateHasRepay.setEditTxt(info.give_stage_number);
        itemPayTime.setEditTxt(info.ordertime);

        // stage_status "2" swaps the repay buttons for the finished panel; any other value, null
        // included, shows the buttons.
        if ("2".equals(info.stage_status)) {//已还款
            llRepayOverParent.setVisibility(View.VISIBLE);
            llRepayParent.setVisibility(View.GONE);
        } else {
            llRepayOverParent.setVisibility(View.GONE);
            llRepayParent.setVisibility(View.VISIBLE);
        }

        // The overdue label is shown only for extra_status "1". INVISIBLE rather than GONE keeps
        // the label's space, so the layout does not shift between bills.
        if ("1".equals(info.extra_status)) {
            tvOverTimeMoney.setText("含" + info.curr_extra_price + "元 逾期费");
            tvOverTimeMoney.setVisibility(View.VISIBLE);
        } else {
            tvOverTimeMoney.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 comes back from the password-payment result page and 10001 from the WeChat result
        // page. Only RESULT_OK from these two reloads the bill; 10002 from the forgot-password
        // flow is not handled here.
        if (resultCode == RESULT_OK && (requestCode == 10000 || requestCode == 10001)) {//密码正确||支付完成
            loadBillDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the first successful load do nothing.
        if (billDetail != null) {
            if (v == tvRepayNow) {
                // isPayment and paymentMsg come from the server; when paying is not allowed, its
                // message is shown instead of the dialog.
                if (billDetail.isPayment) {
                    // Each open resets the pay way to WeChat, so a choice made in an earlier
                    // dialog is discarded.
                    billDetail.repayType = 3;
                    billDetail.payType = HPayWayEntity.TYPE_PAY_WECHAT;
                    billDetail.payName = "微信支付";
                    showRepayDialog();
                } else {
                    showToast(billDetail.paymentMsg);
                }
            } else if (v == tvPreRepay) {
                if (billDetail.isPayment) {
                    // Same flow as repay-now but with repayType 4, which makes the later requests
                    // send orderid_back instead of orderid.
                    billDetail.repayType = 4;
                    billDetail.payType = HPayWayEntity.TYPE_PAY_WECHAT;
                    billDetail.payName = "微信支付";
                    showRepayDialog();
                } else {
                    showToast(billDetail.paymentMsg);
                }
            } else if (v == tvOverTimeMoney) {
                showOverdueDescription();
            }
        }
    }

    private void showOverdueDescription() {
        // Shows a fixed explanation of the overdue charge and its formula; the single button's
        // action has an empty body.
        showSimpleDialog(Integer.MAX_VALUE, "逾期费用说明", "未按时还款会产生相应的逾期费用从应还日起每日按照分期金额的0.2%收取, 另应按照30元/次支付违约金 逾期费用=分期总金额×0.2%×逾期天数+30", new String[]{getString(R.string.common_i_know)}, new ActionListener[]{new ActionListener() {
            @Override
            public void onAction() {
            }
        }});
    }

    /**
     * Any earlier RepayDialog is dismissed first, so only one is held at a time. The dialog's
     * pay-way click fetches the pay ways, and its confirm (onDataBound) places the order.
     */
    private void showRepayDialog() {
        dismissRepayDialog();
        repayDialog = new RepayDialog(this);
        repayDialog.show();
        repayDialog.bindBillDetail(billDetail);
        repayDialog.setCanceledOnTouchOutside(false);
        repayDialog.setSelectListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                fetchPayWays();
            }

            @Override
            public void onDataBound(Object data) {
                super.onDataBound(data);
                // repayType 4 sends an empty first id and orderid_back as the second; any other
                // value sends orderid first and an empty second. payWithPassword and
                // pollOrderStatus use the same split.
                if (billDetail.repayType == 4) {
                    payOrder("",billDetail.orderid_back, String.valueOf(billDetail.payType));
                } else {
                    payOrder(billDetail.orderid, "",String.valueOf(billDetail.payType));
                }
            }
        });
    }

    private void dismissRepayDialog() {
        if (repayDialog != null) {
            repayDialog.dismiss();
            repayDialog = null;
        }
    }

    /**
     * A successful response with a null or empty list shows nothing; a failed one shows its
     * message.
     */
    private void fetchPayWays() {
        // The pay ways are read from getPayTypeList's response, parsed as HPayWayEntity.
        RequestManager.getInstance().getPayTypeList(new EngineCallback<HPayWayEntity>(new GsonParser()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog("", false, false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            public void handleResult(HPayWayEntity result, int id) {
                if (result != null) {
                    if (result.isSuccess()) {
                        if (result.data != null && result.data.size() > 0) {
                            showPayWays(result.data);
                        }
                    } else {
                        showToast(result.msg);
                    }
                }
            }

            @Override
            public void onResponse(HPayWayEntity response, int id) {
                handleResult(response, id);
            }
        });
    }

    /**
     * The selection dialog is built once and reused. Back presses and outside touches do not close
     * it.
     */
    private void showPayWays(List<HPayWayEntity.PayWayEntity> list) {
        if (payWayDialog == null) {
            payWayDialog = new PayWaySelectDialog(this);
            payWayDialog.setCanceledOnTouchOutside(false);
            payWayDialog.setCancelable(false);
            payWayDialog.setSelectListener(new SimpleCallback() {
                @Override
                public void onDataBound(Object data) {
                    super.onDataBound(data);
                    // A pick writes the pay type and name into billDetail, where payOrder reads
                    // them on confirm, and updates the label in the open RepayDialog.
                    if (data instanceof HPayWayEntity.PayWayEntity) {
                        HPayWayEntity.PayWayEntity payWay = (HPayWayEntity.PayWayEntity) data;
                        billDetail.payType = payWay.paytype;
                        billDetail.payName = payWay.payname;
                        if (repayDialog != null) {
                            repayDialog.setPayWay(billDetail.payName);
                        }
                    }
                }
            });
        }
        // Marks the current payType as selected before the list is shown.
        payWayDialog.setSelectedType(billDetail.payType);
        payWayDialog.setPayWays(list);
        payWayDialog.show();
    }

    /**
     * 分期还款下单
     */
    private void payOrder(String repayBill,String repayBack, String payType) {
        // The caller in showRepayDialog passes one of repayBill and repayBack as an empty string.
        // The pay type decides the route on success: TYPE_PAY_WECHAT starts a WeChat payment, and
        // any other type asks for a password.
        RequestManager.getInstance().checkOrder(repayBill,repayBack, payType, "", new EngineCallback<HOrderPayEntity>(new GsonParser()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            public void handleResult(HOrderPayEntity result, int id) {
                if (result != null) {
                    if (result.isSuccess() && result.data != null) {
                        // payType is the decimal string built from billDetail.payType, so it
                        // parses back to that int.
                        if (Integer.valueOf(payType) == HPayWayEntity.TYPE_PAY_WECHAT) {//微信支付
                            WXPay wxPay = new WXPay(BillDetailActivity.this);
                            String amount = result.data.pay_price;
                            // The parsed price and 100.00 go through StringUtils.multiply, and the
                            // double it returns is cast to int, which drops any fraction; a result
                            // of 1250.7 is sent as "1250". A pay_price that is not a number makes
                            // Double.valueOf throw NumberFormatException.
                            int createOrderPrice = (int) StringUtils.multiply(Double.valueOf(amount).doubleValue(), 100.00);
                            // Storing backurl and clearing payResultShown arm the polling that
                            // onResume runs once WeChat hands control back.
                            payBackUrl = result.data.backurl;
                            payResultShown = false;
                            String orderId ;
                            if(billDetail.repayType == 4){//是提前还款
                                orderId = repayBack;
                            }else{
                                orderId = repayBill;
                            }
                            // The order id sent here is the same one pollOrderStatus later polls:
                            // orderid_back for repayType 4, orderid otherwise.
                            wxPay.sendPayRequest("分期还款", "", String.valueOf(createOrderPrice), orderId, result.data.notifyurl);
                        } else {//需要输入密码
                            showPayDialog();
                        }
                    } else {
                        showToast(result.msg);
                    }
                }
            }

            @Override
            public void onResponse(HOrderPayEntity response, int id) {
                handleResult(response, id);
            }
        });
    }

    /**
     * Replaces any earlier PayDialog; back presses and outside touches do not close it.
     */
    private void showPayDialog() {
        dismissPayDialog();
        payDialog = new PayDialog(this);
        payDialog.show();
        payDialog.setCancelable(false);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setPayListener(new PayDialog.PayListener() {
            @Override
            public void onForgetPassword() {
                // onActivityResult does not handle request code 10002, so returning from that
                // screen leaves the bill as it is.
                openActivityForResult(BankValidatePhoneActivity.class, 10002);
            }

            @Override
            public void onPasswordSubmitted(String password) {
                // A submission is dropped whenever ClickUtils.isFastClick returns true.
                if (!ClickUtils.isFastClick()) {
                    payWithPassword(password);
                }
            }
        });
    }

    private void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    /**
     * Sends the password with the same id split as payOrder. On success the result page from
     * backurl opens under request code 10000, and its RESULT_OK reloads the bill.
     */
    private void payWithPassword(String password) {
        String createOrderId = "";
        String repaybackId = "";
        if (billDetail.repayType == 4) {//是提前还款
            repaybackId = billDetail.orderid_back;
        } else {
            createOrderId = billDetail.orderid;
        }
        RequestManager.getInstance().submitBackOrder(createOrderId, repaybackId,password, billDetail.payType + "", new EngineCallback<HOrderPayEntity>(new GsonParser()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            public void handleResult(HOrderPayEntity result, int id) {
                if (result != null) {
                    if (result.isSuccess() && result.data != null) {//支付
                        Bundle extra = new Bundle();
                        // The page gets type 30001 and the URL under "key_common_string", the same
                        // extras onPaid uses with request code 10001.
                        extra.putInt("key_common_type", 30001);
                        extra.putString("key_common_string", result.data.backurl);
                        openActivityForResult(WebViewActivity.class, 10000, extra);
                    } else {
                        showToast(result.msg);
                    }
                }
            }

            @Override
            public void onResponse(HOrderPayEntity response, int id) {
                handleResult(response, id);
            }
        });
    }

    /**
     * Dismisses whichever dialogs exist while the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissRepayDialog();
        dismissPayDialog();
        if (payWayDialog != null) {
            payWayDialog.dismiss();
        }
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {
        // Events are handled only after a WeChat order was placed here (payBackUrl set). Success
        // events are skipped because onResume detects success by polling. Failure and cancel only
        // show a toast, and polling still runs on the next resume because payResultShown stays
        // false.
        if (eventMessage != null && !StringUtils.isEmpty(payBackUrl) && eventMessage.getType() != EventMessage.PAY_SUCCESS) {
            if (eventMessage.getType() == EventMessage.PAY_FAILED) {
                showToast("支付失败,请重新支付");
            } else if (eventMessage.getType() == EventMessage.PAY_CANCELED) {
                showToast("支付取消");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polls on every resume once a WeChat order exists, until onPaid sets payResultShown.
        if (!StringUtils.isEmpty(payBackUrl) && billDetail != null && !payResultShown) {
            pollOrderStatus();
        }
    }

    /**
     * Polls with the id chosen by repayType: orderid as the first argument normally, orderid_back
     * as the second for early payoff. The listener shows loading while polling, toasts errors, and
     * on payment opens the result page with request code 10001.
     */
    private void pollOrderStatus() {
        if (orderPoller == null) {
            orderPoller = new OrderPoller();
            orderPoller.setListener(new OrderPoller.OnWeiXinListener() {
                @Override
                public void onStart() {
                    showLoading("", false);
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                }

                @Override
                public void onPaid() {
                    // Set before the page opens, so the onResume that follows its return does not
                    // poll again.
                    payResultShown = true;
                    Bundle extras = new Bundle();
                    extras.putInt("key_common_type", 30001);
                    extras.putString("key_common_string", payBackUrl);
                    openActivityForResult(WebViewActivity.class, 10001, extras);
                }
            });
        }
        String orderno = "";
        String orderid = "";
        if (billDetail.repayType == 4) {//是提前还款
            orderid = billDetail.orderid_back;
        } else {
            orderno = billDetail.orderid;
        }
        orderPoller.pollOrder(orderno, orderid);
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    /**
     * Binds each BillStageEntity to one item_bill_level_two row. The raw BaseQuickAdapter hands
     * items over as Object, so convert casts them.
     */
    private class BillStageAdapter extends BaseQuickAdapter {
        public BillStageAdapter(int layoutResId, List<BillStageEntity> data) {
            super(layoutResId, data);
        }

        protected void bindStageItem(BaseViewHolder helper, BillStageEntity item) {
            helper.setText(R.id.tv_date, item.date);
            // The stage number becomes a period label, and the amount gets a yuan sign, so
            // "100.00" shows as ￥100.00.
            helper.setText(R.id.tv_time, "第" + item.curr_stage_number + "期");
            helper.setText(R.id.tv_agency_name, item.sb_short_name);
            helper.setText(R.id.tv_course_name, item.course_name);
            helper.setText(R.id.tv_bill_money, "￥" + item.curr_stage_price);
            TextView tvStageState = helper.getView(R.id.tv_repayment);
            // Each branch below sets the status text and both colors, and the overdue label's
            // visibility is set either way, so a recycled row keeps nothing from its previous
            // item.
            tvStageState.setCompoundDrawables(null, null, null, null);
            // Status "2" greys both labels and "1" uses color_f66175 for both. Any other value,
            // null included, uses appColor for the status and color_f66175 for the overdue label.
            if ("2".equals(item.stage_status)) {//已还款
                helper.setText(R.id.tv_repayment, "已还款");
                helper.setTextColor(R.id.tv_repayment, ContextCompat.getColor(BillDetailActivity.this, R.color.color_999999));
                helper.setTextColor(R.id.tv_over_time_money, ContextCompat.getColor(BillDetailActivity.this, R.color.color_999999));
            } else if ("1".equals(item.stage_status)) {//还款中
                helper.setText(R.id.tv_repayment, "还款中");
                helper.setTextColor(R.id.tv_repayment, ContextCompat.getColor(BillDetailActivity.this, R.color.color_f66175));
                helper.setTextColor(R.id.tv_over_time_money, ContextCompat.getColor(BillDetailActivity.this, R.color.color_f66175));
            } else {//未还款
                helper.setText(R.id.tv_repayment, "未还款");
                helper.setTextColor(R.id.tv_repayment, ContextCompat.getColor(BillDetailActivity.this, R.color.appColor));
                helper.setTextColor(R.id.tv_over_time_money, ContextCompat.getColor(BillDetailActivity.this, R.color.color_f66175));
            }
            // The overdue label appears only when extra_status is "1"; a curr_extra_price of "30"
            // shows as "+30" followed by the fee text.
            if ("1".equals(item.extra_status)) {
                helper.setVisible(R.id.tv_over_time_money, true);
                helper.setText(R.id.tv_over_time_money, "+" + item.curr_extra_price + "元 逾期费");
            } else {
                helper.setVisible(R.id.tv_over_time_money, false);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindStageItem(helper, (BillStageEntity) item);
        }
    }
}
