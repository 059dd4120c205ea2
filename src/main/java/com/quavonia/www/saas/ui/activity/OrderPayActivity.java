/*
 * Drives the checkout screen for one order passed in the start bundle. It fills the price rows,
 * starts a ten-minute countdown that closes the screen with RESULT_OK, and on the pay button loads
 * the available pay ways from the server. Picking a pay way stores its type on the order and asks
 * the server to check the order: the WeChat type hands off to WXPay, and any other type asks for
 * the trade password, first sending the user to set one if the order says none exists. After a
 * WeChat hand-off, onResume polls the order status and opens the result page once paid, while the
 * password path opens it straight from the submit response. Either result page returning RESULT_OK
 * makes this screen finish with RESULT_OK too, and back press and the header's left button both go
 * through a cancel confirmation.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.entity.HOrderPayEntity;
import com.quavonia.www.saas.domain.entity.HPayWayEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.pay.OrderPoller;
import com.quavonia.www.saas.pay.WXPay;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.DateUtils;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.dialog.PayDialog;
import com.quavonia.www.saas.view.dialog.PayWayDialog;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import java.util.List;

import okhttp3.Request;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_order_pay)
    SuperHeaderView mHeader;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_limit_pay_money)
    TextView tvLimitPayMoney;
    @BindView(R.id.rl_limit_pay)
    RelativeLayout rlLimitPay;
    @BindView(R.id.tv_down_payment_money)
    TextView tvDownPaymentMoney;
    @BindView(R.id.rl_down_payment)
    RelativeLayout rlDownPayment;
    @BindView(R.id.tv_wechat_pay_money)
    TextView tvWechatPayMoney;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rlWechatPay;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_pay)
    RoundTextView tvPay;
    @BindView(R.id.item_free_price)
    MyItemView itemFreePrice;
    @BindView(R.id.iv_bank_img)
    ImageView ivBankImg;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.ll_pay_bank)
    LinearLayout llPayBank;
    @BindView(R.id.tv_order_price_title)
    TextView tvOrderPriceTitle;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_free_price)
    TextView tvFreePrice;
    @BindView(R.id.rl_free_price)
    RelativeLayout rlFreePrice;
    /**
     * Order read from the start bundle. It can be null, which is why initView, onClick, onResume
     * and onActivityResult check it, and its payType and credit_pwd are updated in place as the
     * flow goes on.
     */
    private HOrderPayEntity.OrderPayEntity orderPayEntity;
    private PayDialog payDialog;

    private PayWayDialog payWayDialog;

    /**
     * Created and started in initView and cancelled in onDestroy, so its onFinish does not call
     * finish on an activity that is already destroyed.
     */
    private PayCountdownTimer countdownTimer;
    /**
     * Built on the first checkOrderStatus call and reused afterwards, so its listener is attached
     * only once.
     */
    private OrderPoller statusPoller;
    /**
     * Result page URL from the WeChat branch of createPayOrder. Being non-empty is what lets
     * onResume poll and onEventComing show toasts.
     */
    private String resultUrl;
    /**
     * Set when the poller reports paid and the result page opens, and reset for each new WeChat
     * request, so coming back to this screen does not poll or open the page a second time.
     */
    private boolean resultOpened;

    @Override
    protected void initData(Bundle bundle) {
        // Stays null when the bundle has no entry under this key.
        orderPayEntity = (HOrderPayEntity.OrderPayEntity) bundle.getSerializable("key_common_entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View v) {
                showCancelOrderDialog();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // Without an order the price rows keep their layout defaults, but the countdown below
        // still starts.
        if (orderPayEntity != null) {
            tvTotalMoney.setText(getString(R.string.order_price, orderPayEntity.order_price));

            tvLimitPayMoney.setText(getString(R.string.order_price, orderPayEntity.stage_price));

            tvDownPaymentMoney.setText(getString(R.string.order_price, orderPayEntity.stagefirst_price));

            tvOrderPrice.setText(getString(R.string.order_price, orderPayEntity.pay_price));

            // Both amounts are strings parsed here: "0" or "0.00" hides the row and "5.00" shows
            // it with that text. If the discount parses but realpay_price does not, say "abc", the
            // catch hides both rows and so undoes the free price row that was just shown.
            try {
                if (Double.valueOf(orderPayEntity.first_discount_price) > 0) {
                    rlFreePrice.setVisibility(View.VISIBLE);
                    tvFreePrice.setText(getString(R.string.order_free_price, orderPayEntity.first_discount_price));
                } else {
                    rlFreePrice.setVisibility(View.GONE);
                }

                if (Double.valueOf(orderPayEntity.realpay_price) > 0) {
                    rlWechatPay.setVisibility(View.VISIBLE);
                    tvWechatPayMoney.setText(getString(R.string.order_price, orderPayEntity.realpay_price));
                } else {
                    rlWechatPay.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                rlFreePrice.setVisibility(View.GONE);
                rlWechatPay.setVisibility(View.GONE);
            }
        }

        tvPay.setOnClickListener(this);

        // 10 * 60 * 1000 is 600000 ms, ten minutes, with a tick every 1000 ms. onTick updates
        // tvCountdown and onFinish closes the screen with RESULT_OK.
        countdownTimer = new PayCountdownTimer(10 * 60 * 1000, 1000);
        countdownTimer.start();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10000 is the result page opened after a password payment and 10002 the one opened by
            // the poller after a WeChat payment. An OK from either ends this screen with OK.
            if (requestCode == 10000 || requestCode == 10002) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 10001 && orderPayEntity != null) {
                // 10001 returns from BankValidatePhoneActivity, which is opened to set or reset
                // the trade password. The flag only changes what the next pay attempt shows; it
                // does not reopen the password dialog.
                orderPayEntity.credit_pwd = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press never finishes directly; it routes to the same confirmation as the header's
        // left button.
        showCancelOrderDialog();
    }

    @Override
    public void onClick(View v) {
        // Clicks while there is no order are ignored. Otherwise each click fetches the pay ways
        // again.
        if (v == tvPay && orderPayEntity != null) {
            loadPayWays();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownTimer.cancel();
        dismissPayWayDialog();
        dismissPayDialog();
    }

    @Override
    protected void onEventComing(EventMessage messageEvent) {
        // Toasts only after a WeChat request was sent from this screen, that is, once resultUrl is
        // set. PAY_SUCCESS shows nothing here because success is confirmed by the poll started in
        // onResume, and any other type is ignored.
        if (messageEvent != null && !StringUtils.isEmpty(resultUrl) && messageEvent.getType() != EventMessage.PAY_SUCCESS) {
            if (messageEvent.getType() == EventMessage.PAY_FAILED) {
                showToast("支付失败,请重新支付");
            } else if (messageEvent.getType() == EventMessage.PAY_CANCELLED) {
                showToast("支付取消");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the WeChat app resumes this activity. With a pending result URL that
        // has not been opened yet, the order status is asked of the server.
        if (!StringUtils.isEmpty(resultUrl) && orderPayEntity != null && !resultOpened) {
            checkOrderStatus();
        }
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    /**
     * Nulls the field after dismissing, so showPasswordInputDialog always builds a fresh dialog
     * and a second call does nothing.
     */
    private void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }


    /**
     * Shown when the order has no trade password. Its single button starts phone validation with
     * request 10001, and an OK result from it sets credit_pwd in onActivityResult.
     */
    private void showSetPasswordDialog() {
        showSimpleDialog(R.drawable.icon_dialog_set_pwd, "请设置密码", "您还未设置交易密码", new String[]{"去设置"}, new ActionListener[]{
                new ActionListener() {
                    @Override
                    public void onAction() {
                        openActivityForResult(BankValidatePhoneActivity.class, 10001);
                    }
                }
        });
    }


    private void loadPayWays() {

        // Loading is shown in onBefore and dismissed in onAfter around the request, the same
        // pattern the two order requests below use.
        RequestManager.getInstance().getPayTypeList(new EngineCallback<HPayWayEntity>(new GsonParser()) {
            @Override
            public void onResponse(HPayWayEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // A successful reply with a null or empty list shows nothing, not even a
                        // toast.
                        if (response.data != null && response.data.size() > 0) {
                            showPayWayDialog(response.data);
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }
        });
    }


    /**
     * Each call starts a new poll for the current order id. The listener shows loading at the
     * start, hides it at the end, toasts errors, and on paid opens the result URL with request
     * 10002.
     */
    private void checkOrderStatus() {
        if (statusPoller == null) {
            statusPoller = new OrderPoller();
            statusPoller.setListener(new OrderPoller.OnWeiXinListener() {
                @Override
                public void onStart() {
                    showLoading("", false);
                }

                @Override
                public void onError(String errMsg) {
                    showToast(errMsg);
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                }

                @Override
                public void onPaid() {
                    // Set before opening, so the onResume that follows the result page does not
                    // poll again.
                    resultOpened = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_common_type", 30000);
                    bundle.putString("key_common_string", resultUrl);
                    openActivityForResult(WebViewActivity.class, 10002, bundle);
                }
            });
        }

        statusPoller.startPolling(orderPayEntity.orderid);
    }

    /**
     * finish here sets no result, so unless one was set earlier the caller sees RESULT_CANCELED.
     */
    private void showCancelOrderDialog() {
        showErrorDialog(Integer.MAX_VALUE, "取消订单", "确定取消订单?", new String[]{"再想想", "去意已决"}, null, new ActionListener() {
            @Override
            public void onAction() {
                finish();
            }
        });
    }

    /**
     * payMode is sent as a string, and the only caller passes 2. Pay type 12 sends a WeChat
     * request; any other type continues to the trade password.
     */
    private void createPayOrder(final String orderId, final String payType, int payMode) {

        RequestManager.getInstance().checkOrder(orderId, payType, String.valueOf(payMode), new EngineCallback<HOrderPayEntity>(new GsonParser()) {
            @Override
            public void onResponse(HOrderPayEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        // pay type 12 is paid through WeChat
                        if (Integer.valueOf(payType) == HPayWayEntity.TYPE_PAY_WECHAT) {
                            WXPay wxPay = new WXPay(OrderPayActivity.this);
                            // The amount goes to WXPay as a whole number of hundredths, scaled by
                            // 100 through StringUtils.multiply. A pay_price of "12.5" gives 1250.0
                            // and is sent as "1250"; the int cast drops any fraction that is left
                            // over.
                            double amt = StringUtils.multiply(Double.valueOf(response.data.pay_price), 100);

                            // Stored before sending, so onResume, which runs when the user comes
                            // back from WeChat, can poll this order and later open this URL.
                            resultUrl = response.data.resulturl;
                            resultOpened = false;
                            wxPay.sendPayRequest("购买课程", "", String.valueOf((int) amt), orderId, response.data.notifyurl);
                        } else {
                            // credit_pwd comes with the order and is set true after a successful
                            // 10001 return.
                            if (orderPayEntity.credit_pwd) {
                                showPasswordInputDialog();
                            } else {
                                showSetPasswordDialog();
                            }
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }
        });
    }

    /**
     * The dialog and its selection listener are built once. The price shown is the pay_price at
     * first creation and is not set again on later calls.
     */
    private void showPayWayDialog(List<HPayWayEntity.PayWayEntity> payWays) {
        if (payWayDialog == null) {
            payWayDialog = new PayWayDialog(this);
            payWayDialog.setPrice(orderPayEntity.pay_price);
            payWayDialog.setSelectListener(new SimpleCallback() {
                @Override
                public void onDataBound(Object obj) {
                    super.onDataBound(obj);
                    if (obj instanceof HPayWayEntity.PayWayEntity) {
                        HPayWayEntity.PayWayEntity payWayEntity = (HPayWayEntity.PayWayEntity) obj;
                        // The recorded pay type is what payWithPassword sends later. The order is
                        // then checked with payMode 2.
                        orderPayEntity.payType = payWayEntity.paytype;
                        createPayOrder(orderPayEntity.orderid, String.valueOf(payWayEntity.paytype), 2);
                    }
                }
            });
        }

        payWayDialog.show();

        // The list is set after show on every call, so each pay click shows the latest list from
        // the server.
        payWayDialog.setPayWays(payWays);
    }

    private void payWithPassword(String password) {
        // "2" matches the payMode passed in createPayOrder, and payType and stage_number go as
        // strings. Success opens the returned result URL with request 10000.
        RequestManager.getInstance().submitOrder(orderPayEntity.orderid, "2", orderPayEntity.payType + "", orderPayEntity.stage_number + "", password, new EngineCallback<HOrderPayEntity>(new GsonParser()) {
            @Override
            public void onResponse(HOrderPayEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("key_common_type", 30000);
                        bundle.putString("key_common_string", response.data.resulturl);
                        openActivityForResult(WebViewActivity.class, 10000, bundle);
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }
        });

    }

    /**
     * Only dismisses. The same instance is kept and shown again by showPayWayDialog.
     */
    private void dismissPayWayDialog() {
        if (payWayDialog != null) {
            payWayDialog.dismiss();
        }
    }

    private void showPasswordInputDialog() {
        // Any earlier password dialog is closed first, so only one stays open. Forget password
        // leads to request 10001, and a submitted password goes to payWithPassword.
        dismissPayDialog();
        payDialog = new PayDialog(this);
        payDialog.show();
        // Back presses and outside taps do not dismiss it.
        payDialog.setCancelable(false);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setPayListener(new PayDialog.PayListener() {
            @Override
            public void onForgetPassword() {
                openActivityForResult(BankValidatePhoneActivity.class, 10001);
            }

            @Override
            public void onPasswordSubmitted(String password) {
                payWithPassword(password);
            }
        });
    }

    private class PayCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PayCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Running out of time closes the screen with RESULT_OK, the same result a completed
            // payment returns.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.debug(currentActivityName, "onTick:" + millisUntilFinished);
            // The cast applies to millisUntilFinished before the division: 599000 ms gives 599,
            // which DateUtils.formatSeconds formats before an s is appended.
            tvCountdown.setText(DateUtils.formatSeconds((int) millisUntilFinished / 1000) + "s");
        }
    }
}
