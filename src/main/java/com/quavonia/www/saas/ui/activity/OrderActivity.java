/*
 * Runs the checkout screen for one course order. It loads the order by id, shows payee, course and
 * price, and offers two ways to pay: in full through a server-supplied list of pay ways, or in
 * installments against a credit line. Nearly every handler does nothing until loadOrder has filled
 * orderInfo. Choosing a mode sets payMode, and the pay button reads it to take one of two paths.
 * Full payment runs requestPayWays, then payOrder, then WeChat or a password dialog. Installments
 * run requestOrderPay, then OrderPayActivity. A WeChat payment is confirmed later by polling in
 * onResume.
 */
package com.quavonia.www.saas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.customer.OrderLevelOneEntity;
import com.quavonia.www.saas.domain.customer.OrderLevelTwoEntity;
import com.quavonia.www.saas.domain.entity.HOrderEntity;
import com.quavonia.www.saas.domain.entity.HOrderPayEntity;
import com.quavonia.www.saas.domain.entity.HPayWayEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.HttpEngine;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.pay.OrderPoller;
import com.quavonia.www.saas.pay.WXPay;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.dialog.PayDialog;
import com.quavonia.www.saas.view.dialog.PayWayDialog;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 订单页
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_order)
    SuperHeaderView mHeader;
    @BindView(R.id.item_payee)
    MyItemView itemPayee;
    @BindView(R.id.item_course_name)
    UserEditView itemCourseName;
    @BindView(R.id.item_course_period)
    UserEditView itemCoursePeriod;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.rl_pay_full)
    RelativeLayout rlPayFull;
    @BindView(R.id.rl_pay_limit)
    RelativeLayout rlPayLimit;
    @BindView(R.id.tv_credit_limit)
    TextView tvCreditLimit;
    @BindView(R.id.tv_free_rules)
    TextView tvFreeRules;
    @BindView(R.id.cb_agree_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.ll_free_parent)
    LinearLayout llFreeParent;
    @BindView(R.id.item_free_price)
    MyItemView itemFreePrice;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.tv_pay)
    RoundTextView tvPay;
    @BindView(R.id.tv_pay_limit)
    TextView tvPayLimit;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.iv_triangle)
    ImageView ivTriangle;
    @BindView(R.id.tv_protocol1)
    TextView tvProtocol1;
    @BindView(R.id.tv_protocol2)
    TextView tvProtocol2;
    @BindView(R.id.tv_protocol3)
    TextView tvProtocol3;
    @BindView(R.id.rl_protocol_parent)
    RelativeLayout rlProtocolParent;
    @BindView(R.id.tv_agree_protocol)
    TextView tvAgreeProtocol;
    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;

    /**
     * Order loaded by loadOrder, or null before the first successful response; onClick ignores
     * every click while it is null. Later steps write to it locally: payMoney, stage, payType and
     * credit_pwd.
     */
    private HOrderEntity.OrderInfo orderInfo;
    /**
     * Stays 0 until a mode is picked; showFullPayment sets 1 and showStagePayment sets 2. It is
     * sent to the server as a string by payOrder and payWithPassword.
     */
    private int payMode;
    /**
     * Id read in initData and sent with createPayOrder on every loadOrder.
     */
    private String orderId;

    /**
     * Holds stage options (type 1) with their installment rows (type 2) expanded beneath them.
     */
    private OrderAdapter orderAdapter;
    /**
     * Adapter position of the checked stage option row, or -1 when none is checked. Because
     * children are expanded, it counts detail rows too, so it is only valid against the current
     * adapter data.
     */
    private int selectedStagePosition = -1;
    /**
     * Created on first use and reused for later payments.
     */
    private PayWayDialog payWayDialog;

    /**
     * Set only on the WeChat path in payOrder. While it is empty, pay-result events are ignored
     * and onResume does not poll.
     */
    private String resultUrl;
    /**
     * Becomes true once polling has reported the order paid and the result page has opened, so
     * later resumes do not poll again. It is reset to false for each new WeChat request.
     */
    private boolean resultOpened;
    /**
     * Created lazily by startStatusPolling and reused for later polls.
     */
    private OrderPoller statusPoller;

    @Override
    protected void initData(Bundle bundle) {
        // Bundle.getString returns null for a missing key, and that null would go unchanged to
        // createPayOrder.
        orderId = bundle.getString("key_common_string");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Only the left header button has an action, which closes the screen; the middle and right
        // buttons are no-ops.
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onMiddleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
            }
        });

        // 分期付款
        orderAdapter = new OrderAdapter(null);
        // The adapter starts with no data and bindStages fills it later. Nested scrolling is
        // turned off so the list does not take scroll gestures for itself inside its scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(orderAdapter);

        rlPayFull.setOnClickListener(this);
        rlPayLimit.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvFreeRules.setOnClickListener(this);
        llProtocol.setOnClickListener(this);
        tvProtocol1.setOnClickListener(this);
        tvProtocol2.setOnClickListener(this);
        tvProtocol3.setOnClickListener(this);
        // The agreement box starts checked; installment payment is refused while it is unchecked.
        cbProtocol.setChecked(true);
        tvFunction.setOnClickListener(this);
        // Called last, after all listeners are attached; clicks made before the response arrives
        // are dropped by the orderInfo guard in onClick.
        loadOrder();
    }

    @Override
    protected boolean useEventBus() {
        // Opts in to bus delivery so onEventComing receives pay and refresh messages.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. The result pages opened with 10001 and 10003, and
        // OrderPayActivity opened with 10000, close this screen. 10002 comes back from
        // BankValidatePhoneActivity and marks credit_pwd so the next payment shows the password
        // dialog. 10004 comes back from the intro page and reloads the order; any other code is
        // ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (10001 == requestCode || 10003 == requestCode) {
                finish();
            } else if (10002 == requestCode) {
                if (orderInfo != null) {
                    orderInfo.credit_pwd = true;
                }
            } else if (10000 == requestCode) {
                finish();
            } else if (10004 == requestCode) {
                loadOrder();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (null == orderInfo) {
            return;
        }

        // Full payment also re-checks the WeChat box, which showStagePayment clears.
        if (v == rlPayFull) {
            cbWechat.setChecked(true);
            showFullPayment();
        } else if (v == rlPayLimit) {
            // The installment list only expands when the card is active and credit is not. That is
            // the one state in which updatePayLimitView binds stages and shows the triangle. A
            // credit below 5000 is refused; for example "4999.5" shows the toast. A credit that
            // does not parse as a number is only logged, and the toggle still happens.
            if (orderInfo.paycard_active && !orderInfo.credit_active) {
                try {
                    double credit = Double.valueOf(orderInfo.credit);
                    if (credit < 5000) { // 额度小于5000不能使用
                        showToast("额度小于5000不能使用分期支付");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Toggling only shows or hides the options; picking a mode happens when a stage
                // row is clicked.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                    ivTriangle.setImageResource(R.drawable.icon_triangle_down);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ivTriangle.setImageResource(R.drawable.icon_triangle_up);
                }
            }
        } else if (v == tvPay) {
            // payMode 1 fetches pay ways first, and payMode 2 submits the chosen stage. 0 means no
            // mode has been picked yet.
            if (payMode == 1) {
                requestPayWays();
            } else if (payMode == 2) {
                if (!cbProtocol.isChecked()) {
                    showToast("请先同意借款协议");
                    return;
                }
                requestOrderPay();
            } else {
                showToast("请选择支付方式");
            }
        } else if (v == llProtocol) {
            // The whole agreement row works as a toggle for the checkbox.
            cbProtocol.setChecked(!cbProtocol.isChecked());
        } else if (v == tvFreeRules) {
            showFreeRulesDialog();
        } else if (v == tvProtocol1) {

            // Each agreement link opens WebViewActivity with its own key_common_type value, and no
            // result is awaited.
            Bundle bundle = new Bundle();
            bundle.putInt("key_common_type", 10006);
            openActivity(WebViewActivity.class, bundle);

        } else if (v == tvProtocol3) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_common_type", 10007);
            openActivity(WebViewActivity.class, bundle);
        } else if (v == tvProtocol2) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_common_type", 10008);
            openActivity(WebViewActivity.class, bundle);
        } else if (v == tvFunction) {
            // If the card is not active, the intro page opens with a URL from HttpEngine; a
            // RESULT_OK under 10004 then reloads the order. If the card is active and
            // credit_active is set, ActiveAccountActivity opens. Otherwise nothing happens, and in
            // that state updatePayLimitView hides this view anyway.
            if (!orderInfo.paycard_active) { // 未开通
                Bundle bundle = new Bundle();
                bundle.putInt("key_common_type", 20000);
                bundle.putString("key_common_string", HttpEngine.getInstance().getSevenStarIntroUrl());
                openActivityForResult(WebViewActivity.class, 10004, bundle);
            } else { // 已开通
                if (orderInfo.credit_active) {
                    openActivityForResult(ActiveAccountActivity.class, 10005);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whichever dialogs are still showing when the screen is destroyed.
        dismissPayWayDialog();
        dismissPayDialog();
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {
        // Until a WeChat payment has begun (resultUrl empty), pay-result events are ignored and
        // only REFRESH_ORDER reloads the order.
        if (eventMessage == null || StringUtils.isEmpty(resultUrl)) {
            if (eventMessage != null && eventMessage.getType() == EventMessage.REFRESH_ORDER) {
                loadOrder();
            }
            return;
        }

        // Success takes no action here on purpose; onResume polls the server to confirm it.
        if (eventMessage.getType() == EventMessage.PAY_SUCCESS) {
            // 支付成功后在 onResume 中查询订单状态
        } else if (eventMessage.getType() == EventMessage.PAY_FAILED) {
            showToast("支付失败,请重新支付");
        } else if (eventMessage.getType() == EventMessage.PAY_CANCEL) {
            showToast("支付取消");
        } else if (eventMessage.getType() == EventMessage.REFRESH_ORDER) {
            loadOrder();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume after a WeChat request, once resultUrl is set and the order is
        // loaded, until onPaid sets resultOpened; a missed or failed poll is therefore retried on
        // the next resume.
        if (!StringUtils.isEmpty(resultUrl) && orderInfo != null && !resultOpened) {
            startStatusPolling();
        }
    }

    /**
     * 表格的适配器
     */
    public class OrderAdapter extends BaseMultiItemQuickAdapter {

        /**
         * Type 1 rows are stage options and type 2 rows are their installment details. bindStages
         * supplies the type 1 entities with children, and expandAll places each option's children
         * right after it.
         */
        public OrderAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(1, R.layout.item_order_level_one);
            addItemType(2, R.layout.item_order_level_two);
        }

        /**
         * Implement this method and use the helper to adapt the view to the given item.
         *
         * @param holder A fully initialized helper.
         * @param item   The item that needs to be displayed.
         */
        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // The base adapter is used raw, so each item is cast to MultiItemEntity before
            // binding.
            bindItem(holder, (MultiItemEntity) item);
        }

        protected void bindItem(final BaseViewHolder holder, MultiItemEntity multiItemEntity) {
            if (holder.getItemViewType() == 1) {
                final OrderLevelOneEntity entity = (OrderLevelOneEntity) multiItemEntity;
                holder.setText(R.id.tv_stage_count, getString(R.string.order_limit_stage, entity.stage_number));

                SpannableString spannableString = new SpannableString(getString(R.string.order_save_money,
                        entity.spare_price));

                // The colour runs from index 8 up to, but not including, the last character, so
                // which part is highlighted depends on how the order_save_money text is laid out.
                // For a 12-character string, characters 8 to 10 are coloured.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(OrderActivity.this, R.color.color_f66175)), 8
                        , spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.setText(R.id.tv_save_money, spannableString);
                holder.setChecked(R.id.cb_stage, entity.isChecked);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row was bound,
                        // because expanding rows can shift positions.
                        int layoutPosition = holder.getLayoutPosition();
                        Logger.debug(currentActivityName, "layoutPosition:" + layoutPosition);
                        // 没选择
                        if (selectedStagePosition < 0) {
                            selectedStagePosition = layoutPosition;
                            entity.isChecked = !entity.isChecked;
                            orderAdapter.notifyDataSetChanged();
                        } else if (selectedStagePosition >= 0 && selectedStagePosition != layoutPosition) { // 选过但当前不是一个
                            OrderLevelOneEntity oldEntity = (OrderLevelOneEntity) orderAdapter.getItem(selectedStagePosition);
                            oldEntity.isChecked = false;
                            selectedStagePosition = layoutPosition;
                            entity.isChecked = !entity.isChecked;
                            orderAdapter.notifyDataSetChanged();
                        }
                        // Must come after selectedStagePosition is updated, because
                        // showStagePayment checks it to clear the WeChat box. The chosen
                        // stage_number is then stored for submitStageForm.
                        showStagePayment();
                        orderInfo.stage = entity.stage_number;
                    }
                });
            } else if (holder.getItemViewType() == 2) {
                OrderLevelTwoEntity orderLevelTwoEntity = (OrderLevelTwoEntity) multiItemEntity;
                holder.setText(R.id.tv_stage_number, getString(R.string.order_stage_number, orderLevelTwoEntity.number));
                // The first installment reads as its date, "首付", then its amount; every other
                // installment is formatted with order_stage_desc.
                if ("1".equals(orderLevelTwoEntity.number)) {
                    holder.setText(R.id.tv_stage_desc, orderLevelTwoEntity.stage_date + "首付" + orderLevelTwoEntity.stage_price);
                } else {
                    String desc = getString(R.string.order_stage_desc, orderLevelTwoEntity.stage_date,
                            orderLevelTwoEntity.stage_price, orderLevelTwoEntity.intere_price, orderLevelTwoEntity.sale_price);

                    SpannableString spannableString = new SpannableString(desc);
                    // Colours the interest amount, taken as the text right after the first "息" in
                    // the formatted string. If "息" is at index k and intere_price is "12.50",
                    // characters k+1 through k+5 are coloured.
                    if (!StringUtils.isEmpty(orderLevelTwoEntity.intere_price)) {
                        int start = desc.indexOf("息");
                        int length = orderLevelTwoEntity.intere_price.length();
                        Logger.debug(currentActivityName, "start:" + start + ",end:" + length);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(OrderActivity.this, R.color
                                .color_f66175)), start + 1, start + 1 + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    holder.setText(R.id.tv_stage_desc, spannableString);
                }

                // Hides the divider on the last child of each option: that child sits at
                // parentPosition plus the child count. With a parent at 4 and three children, row
                // 7 has no line.
                int parentPosition = getParentPosition(orderLevelTwoEntity);
                if (parentPosition >= 0) {
                    OrderLevelOneEntity orderLevelOneEntity = (OrderLevelOneEntity) getData().get(parentPosition);
                    if (orderLevelOneEntity.hasSubItem() && holder.getLayoutPosition()
                            == parentPosition + orderLevelOneEntity.getSubItems().size()) {
                        holder.setGone(R.id.v_line, true);
                    } else {
                        holder.setGone(R.id.v_line, false);
                    }
                }
            }
        }
    }

    /**
     * 显示分期
     */
    private void showStagePayment() {
        // Mode and agreement section are set before any parsing, so they stay set even if a field
        // fails to parse.
        payMode = 2; // 分期

        rlProtocolParent.setVisibility(View.VISIBLE);
        try {
            if (orderInfo != null) {
                // The amount shown is the smaller of credit and pay_price, minus
                // first_discount_price when that is positive. With price 8000, credit 6000 and
                // discount 200, the button reads 5800. Only the button text changes; payMoney is
                // not touched.
                Double discountPrice = Double.valueOf(orderInfo.first_discount_price);
                Double credit = Double.valueOf(orderInfo.credit);
                Double pay_price = Double.valueOf(orderInfo.pay_price);
                Double payPrice = credit < pay_price ? credit : pay_price;

                if (discountPrice > 0) {
                    payPrice = payPrice - discountPrice;
                    llFreeParent.setVisibility(View.VISIBLE);
                    itemFreePrice.setContentColor(ContextCompat.getColor(OrderActivity.this, R.color.color_f66175));
                    itemFreePrice.setContent(getString(R.string.order_free_price, orderInfo.first_discount_price));
                } else {
                    llFreeParent.setVisibility(View.GONE);
                }

                tvPay.setText("分期支付" + StringUtils.formatDecimal(payPrice));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // 显示error
            llFreeParent.setVisibility(View.GONE);
        }

        // A chosen stage clears the WeChat box so only one mode looks selected.
        if (selectedStagePosition >= 0) {
            cbWechat.setChecked(false);
        }
    }

    /**
     * 全款支付
     */
    private void showFullPayment() {
        // Hides the loan agreement, which only applies to installments.
        payMode = 1; // 全额
        rlProtocolParent.setVisibility(View.GONE);

        if (null != orderInfo) {
            try {
                // Pays pay_price minus card_discount_price when the discount is positive; for
                // example, 8000 - 300 = 7700. The result goes both to the button and to payMoney,
                // which the pay-way dialog shows as the price.
                Double discountPrice = Double.valueOf(orderInfo.card_discount_price);
                Double payPrice = Double.valueOf(orderInfo.pay_price);
                Logger.debug(currentActivityName, "payPrice:" + payPrice + ",discountPrice:" + discountPrice);
                if (discountPrice > 0) {
                    llFreeParent.setVisibility(View.VISIBLE);
                    payPrice = payPrice - discountPrice;
                    itemFreePrice.setContentColor(ContextCompat.getColor(OrderActivity.this, R.color.color_f66175));
                    itemFreePrice.setContent(getString(R.string.order_free_price, orderInfo.card_discount_price));
                } else {
                    llFreeParent.setVisibility(View.GONE);
                }
                tvPay.setText("全款支付" + StringUtils.formatDecimal(payPrice));
                orderInfo.payMoney = StringUtils.formatDecimal(payPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //显示error
                llFreeParent.setVisibility(View.GONE);
                tvPay.setText("全款支付" + orderInfo.pay_price);
                orderInfo.payMoney = orderInfo.pay_price;
            }
        }

        // Clears the checked stage row and resets the index, so the next stage click takes the
        // nothing-selected branch.
        if (selectedStagePosition >= 0) {
            MultiItemEntity oldItem = (MultiItemEntity) orderAdapter.getItem(selectedStagePosition);
            if (oldItem instanceof OrderLevelOneEntity) {
                ((OrderLevelOneEntity) oldItem).isChecked = false;
                orderAdapter.notifyDataSetChanged();
            }
        }
        selectedStagePosition = -1;
    }

    /**
     * The parameter hides the field. loadOrder assigns the field first, so updatePayLimitView's
     * null checks on the field see this same object.
     */
    private void bindOrderInfo(HOrderEntity.OrderInfo orderInfo) {
        itemPayee.setTitle(getString(R.string.order_payee_name, orderInfo.school_name));
        itemCourseName.setEditTxt(getString(R.string.order_course_name_and_pitch, orderInfo.name, orderInfo.sku_unit_nums));
        itemCoursePeriod.setEditTxt(getString(R.string.order_course_period, orderInfo.month));
        tvOrderPrice.setText(getString(R.string.order_price, orderInfo.pay_price));

        updatePayLimitView(orderInfo.paycard_active, orderInfo.credit_active);

        // The full-payment row is shown only when the order allows online payment.
        if (orderInfo.online_pay) {
            rlPayFull.setVisibility(View.VISIBLE);
        } else {
            rlPayFull.setVisibility(View.GONE);
        }
    }

    private void loadOrder() {
        // Shows a blocking loader while the request runs. A null response is ignored. A failure,
        // or success with no data, shows the message and closes the screen after one second.
        // Success replaces orderInfo and rebinds the views; refresh events and result 10004 call
        // this again.
        RequestManager.getInstance().createPayOrder(orderId, new EngineCallback<HOrderEntity>(new GsonParser()) {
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

            public void handleOrder(HOrderEntity orderEntity, int requestId) {
                if (null == orderEntity) {
                    return;
                }

                if (!orderEntity.isSuccess() || null == orderEntity.data) {
                    showToast(orderEntity.msg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    return;
                }

                orderInfo = orderEntity.data;
                bindOrderInfo(orderInfo);
            }

            @Override
            public void onResponse(HOrderEntity response, int id) {
                handleOrder(response, id);
            }

        });
    }

    /**
     * Asks the server to check the order for the chosen payType and payMode before payment.
     */
    private void payOrder(String orderId, final String payType, final int payMode) {
        RequestManager.getInstance().checkOrder(orderId, payType, String.valueOf(payMode), new EngineCallback<HOrderPayEntity>
                (new GsonParser()) {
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

            public void handleOrderPay(HOrderPayEntity orderPayEntity, int requestId) {
                if (orderPayEntity != null) {
                    if (!orderPayEntity.isSuccess() || null == orderPayEntity.data) {
                        showToast(orderPayEntity.msg);
                        return;
                    }
                    // payType was made from an int by showPayWays, so parsing it back always
                    // works. For WeChat, the amount is sent as whole hundredths: "58.00" becomes
                    // 5800, and any further fraction is dropped by the int cast. resultUrl and
                    // resultOpened are set before the request so that the resume after WeChat
                    // starts polling.
                    if (Integer.valueOf(payType) == HPayWayEntity.TYPE_PAY_WECHAT) {
                        WXPay wxPay = new WXPay(OrderActivity.this);
                        int money = (int) StringUtils.multiply(Double.valueOf(orderPayEntity.data.pay_price).doubleValue
                                (), 100);
                        resultUrl = orderPayEntity.data.resulturl;
                        resultOpened = false;

                        wxPay.sendPayRequest("购买课程", "", String.valueOf(money), orderId, orderPayEntity.data.notifyurl);
                    } else {
                        // For other pay types a password is needed: the entry dialog if one is
                        // already set, otherwise a prompt to set one.
                        if (orderInfo.credit_pwd) {
                            showPayPasswordDialog();
                        } else {
                            showSetPasswordDialog();
                        }
                    }
                }
            }

            @Override
            public void onResponse(HOrderPayEntity response, int id) {
                handleOrderPay(response, id);
            }
        });
    }

    private void showSetPasswordDialog() {
        // The only button leads to phone validation under 10002; a RESULT_OK from it marks
        // credit_pwd in onActivityResult.
        showSimpleDialog(R.drawable.icon_dialog_set_pwd,
                "请设置密码", "您还未设置交易密码", new String[]{"去设置"}, new ActionListener[]{
                        new ActionListener() {
                            @Override
                            public void onAction() {
                                openActivityForResult(BankValidatePhoneActivity.class, 10002);
                            }
                        }});
    }

    private void payWithPassword(String password) {
        // Sends the entered password with orderid, payMode, the payType stored by the pay-way
        // dialog, and the stage. Only in full mode does success open the result page, under 10001,
        // which closes this screen on RESULT_OK.
        RequestManager.getInstance().submitOrder(orderInfo.orderid, payMode + "", "" + orderInfo.payType
                , orderInfo.stage, password, new EngineCallback<HOrderPayEntity>(new GsonParser()) {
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

                    public void handleOrderPay(HOrderPayEntity orderPayEntity, int requestId) {
                        if (orderPayEntity != null) {
                            if (!orderPayEntity.isSuccess() || null == orderPayEntity.data) {
                                showToast(orderPayEntity.msg);
                                return;
                            }

                            if (payMode == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("key_common_type", 30000);
                                bundle.putString("key_common_string", orderPayEntity.data.resulturl);
                                openActivityForResult(WebViewActivity.class, 10001, bundle);
                            }

                        }
                    }

                    @Override
                    public void onResponse(HOrderPayEntity response, int id) {
                        handleOrderPay(response, id);
                    }
                });
    }

    /**
     * Current password dialog, or null. It is replaced each time it is shown and set to null when
     * dismissed.
     */
    private PayDialog payDialog;

    /**
     * 显示或跳转解锁和额度激活
     *
     * @param cardActive   是否开通
     * @param creditActive 额度激活状态
     */
    private void updatePayLimitView(boolean cardActive, boolean creditActive) {
        // Covers three states. Card not active: grey row with spare_price and an action to open
        // the card. Card active with credit_active set: grey row with an action to activate.
        // Otherwise, stages are shown only if stagesList is non-empty; if it is empty, the row is
        // hidden.
        if (!cardActive) { // 未开通
            rlPayLimit.setVisibility(View.VISIBLE);
            tvPayLimit.setTextColor(ContextCompat.getColor(OrderActivity.this, R.color.color_999999));
            if (null != orderInfo) {
                tvCreditLimit.setText(getString(R.string.order_spare_price, orderInfo.spare_price));
                tvCreditLimit.setTextColor(ContextCompat.getColor(OrderActivity.this, R.color.color_999999));
            }

            tvFunction.setVisibility(View.VISIBLE);
            tvFunction.setText(R.string.order_open_right_now);
            ivTriangle.setVisibility(View.GONE);
        } else { // 已开通
            if (creditActive) {
                rlPayLimit.setVisibility(View.VISIBLE);
                tvPayLimit.setTextColor(ContextCompat.getColor(OrderActivity.this, R.color.color_999999));
                if (null != orderInfo) {
                    tvCreditLimit.setText(getString(R.string.order_spare_price, orderInfo.spare_price));
                    tvCreditLimit.setTextColor(ContextCompat.getColor(OrderActivity.this, R.color.color_999999));
                }

                tvFunction.setVisibility(View.VISIBLE);
                tvFunction.setText(R.string.order_apply_active);
                ivTriangle.setVisibility(View.GONE);

            } else {
                if (null != orderInfo && null != orderInfo.stagesList && orderInfo.stagesList.size() > 0) {
                    rlPayLimit.setVisibility(View.VISIBLE);
                    ivTriangle.setVisibility(View.VISIBLE);
                    tvFunction.setVisibility(View.GONE);
                    try {
                        Double pay_price = Double.valueOf(orderInfo.pay_price);
                        Double credit = Double.valueOf(orderInfo.credit);

                        // Turns the row red when the price exceeds the credit; price 8000 against
                        // credit 6000 uses the order_credit_limit_less text. If parsing fails, the
                        // colours stay as they were and the plain limit text is shown.
                        if (pay_price > credit) {
                            tvCreditLimit.setTextColor(ContextCompat.getColor(OrderActivity.this, R.color.color_f66175));
                            tvCreditLimit.setText(getString(R.string.order_credit_limit_less, orderInfo.credit));
                            tvPayLimit.setTextColor(ContextCompat.getColor(OrderActivity.this, R.color.color_f66175));
                        } else {
                            tvCreditLimit.setTextColor(ContextCompat.getColor(OrderActivity.this, R.color.color_999999));
                            tvCreditLimit.setText(getString(R.string.order_credit_limit, orderInfo.credit));
                            tvPayLimit.setTextColor(ContextCompat.getColor(OrderActivity.this, R.color.color_333333));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        tvCreditLimit.setText(getString(R.string.order_credit_limit, orderInfo.credit));
                    }

                    bindStages(orderInfo.stagesList);
                } else {
                    rlPayLimit.setVisibility(View.GONE);
                }
            }
        }
    }

    private void requestOrderPay() {
        // Submits the order with the stage chosen on a row click. On success the returned data is
        // passed to OrderPayActivity under 10000, whose RESULT_OK closes this screen.
        RequestManager.getInstance().submitStageForm(orderInfo.orderid, orderInfo.stage, new EngineCallback<HOrderPayEntity>
                (new GsonParser()) {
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

            public void handleOrderPay(HOrderPayEntity orderPayEntity, int requestId) {
                if (orderPayEntity != null) {
                    if (!orderPayEntity.isSuccess() || null == orderPayEntity.data) {
                        showToast(orderPayEntity.msg);
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_common_entity", orderPayEntity.data);
                    openActivityForResult(OrderPayActivity.class, 10000, bundle);
                }
            }

            @Override
            public void onResponse(HOrderPayEntity response, int id) {
                handleOrderPay(response, id);
            }
        });
    }

    private void requestPayWays() {
        // Fetches the pay types allowed for full payment. A failure shows the message; a
        // successful but empty list does nothing.
        RequestManager.getInstance().getPayTypeList(new EngineCallback<HPayWayEntity>(new GsonParser()) {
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

            @Override
            public void onResponse(final HPayWayEntity response, int id) {
                handlePayWays(response, id);
            }

            public void handlePayWays(HPayWayEntity payWayEntity, int requestId) {
                if (payWayEntity != null) {
                    if (!payWayEntity.isSuccess()) {
                        showToast(payWayEntity.msg);
                        return;
                    }

                    if (payWayEntity.data != null && payWayEntity.data.size() > 0) {
                        showPayWays(payWayEntity.data);
                    }
                }
            }
        });
    }

    private void showPayPasswordDialog() {
        // Any earlier dialog is dismissed first so only one exists. The dialog cannot be cancelled
        // by back or an outside tap; it closes only through its own actions.
        dismissPayDialog();
        payDialog = new PayDialog(this);
        payDialog.show();
        payDialog.setCancelable(false);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setPayListener(new PayDialog.PayListener() {
            @Override
            public void onPasswordSubmitted(String password) {
                payWithPassword(password);
            }

            @Override
            public void onForgetPassword() {
                // Forgotten password uses the same 10002 flow as setting one.
                openActivityForResult(BankValidatePhoneActivity.class, 10002);
            }
        });
    }

    private void startStatusPolling() {
        // The poller and its listener are built once, and each call starts a new poll for the
        // current orderid. The loader covers the poll, and errors are shown as toasts.
        if (null == statusPoller) {
            statusPoller = new OrderPoller();
            statusPoller.setListener(new OrderPoller.OnWeiXinListener() {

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
                    // Set before the result page opens, so returning from it does not start
                    // another poll; that page's RESULT_OK under 10003 closes this screen.
                    resultOpened = true;
                    // 跳转去显示
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_common_type", 30000);
                    bundle.putString("key_common_string", resultUrl);
                    openActivityForResult(WebViewActivity.class, 10003, bundle);
                }
            });
        }

        statusPoller.startPolling(orderInfo.orderid);
    }

    private void dismissPayDialog() {
        // Dismisses the dialog and drops the reference.
        if (null != payDialog) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    private void showPayWays(List<HPayWayEntity.PayWayEntity> payWays) {
        // The price is set when the dialog is created. A selection stores payType on orderInfo,
        // which payWithPassword reads later, and calls payOrder with the current payMode.
        if (null == payWayDialog) {
            payWayDialog = new PayWayDialog(OrderActivity.this);
            payWayDialog.setPrice(orderInfo.payMoney);
            payWayDialog.setSelectListener(new SimpleCallback() {
                @Override
                public void onDataBound(Object data) {
                    super.onDataBound(data);
                    if (data instanceof HPayWayEntity.PayWayEntity) {
                        final HPayWayEntity.PayWayEntity payWayEntity = (HPayWayEntity.PayWayEntity) data;
                        orderInfo.payType = payWayEntity.paytype;
                        payOrder(orderInfo.orderid, String.valueOf(payWayEntity.paytype), payMode);
                    }
                }
            });
        }
        // The list is set after show on every call, so the reused dialog always gets the latest
        // server list.
        payWayDialog.show();
        payWayDialog.setPayWays(payWays);
    }

    private void dismissPayWayDialog() {
        // Dismisses without clearing the reference, so showPayWays can reuse the same dialog.
        if (null != payWayDialog) {
            payWayDialog.dismiss();
        }
    }

    private void bindStages(List<HOrderEntity.StageListInfo> stages) {
        // Turns each server stage into an option row, copying its installment records field by
        // field into child rows. A null stage still adds an option row, with no children.
        // replaceData and then expandAll show every option with its details already expanded.
        List<OrderLevelOneEntity> orderLevelOneList = new ArrayList<>();
        for (int i = 0; i < stages.size(); i++) {
            HOrderEntity.StageListInfo stageListInfo = stages.get(i);
            OrderLevelOneEntity orderLevelOneEntity = new OrderLevelOneEntity();
            if (null != stageListInfo) {
                orderLevelOneEntity.stage_number = stageListInfo.stage_number;
                orderLevelOneEntity.spare_price = stageListInfo.spare_price;
                for (int j = 0; j < stageListInfo.record.size(); j++) {
                    OrderLevelTwoEntity orderLevelTwoEntity = new OrderLevelTwoEntity();
                    orderLevelTwoEntity.number = stageListInfo.record.get(j).number;
                    orderLevelTwoEntity.stage_price = stageListInfo.record.get(j).stage_price;
                    orderLevelTwoEntity.intere_price = stageListInfo.record.get(j).intere_price;
                    orderLevelTwoEntity.sale_price = stageListInfo.record.get(j).sale_price;
                    orderLevelTwoEntity.stage_date = stageListInfo.record.get(j).stage_date;

                    orderLevelOneEntity.addSubItem(orderLevelTwoEntity);
                }
            }
            orderLevelOneList.add(orderLevelOneEntity);
        }

        orderAdapter.replaceData(orderLevelOneList);
        orderAdapter.expandAll();
    }

    private void showFreeRulesDialog() {
        // Shows the rules text with one button that just closes the dialog.
        showWarningDialog(R.drawable.icon_dialog_free_rules,
                "", getString(R.string.order_free_rules), new String[]{getString(R.string.common_i_know)},
                new ActionListener() {
                    @Override
                    public void onAction() {
                        dismissCommonDialog();
                    }
                });
    }
}
