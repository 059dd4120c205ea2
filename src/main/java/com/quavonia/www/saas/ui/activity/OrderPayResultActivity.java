/*
 * Shows the outcome of a payment, chosen by the integer under key_common_type in the start bundle.
 * A value of 1 fills the rows with the success texts and the ok icon, 2 with the failure texts and
 * the failed icon, and any other value leaves the layout texts untouched. The two bottom buttons
 * then lead to MainActivity or, for type 2, the scanning screen, and the header's left button just
 * finishes.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class OrderPayResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_pay_result)
    SuperHeaderView mHeader;
    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_pay_failed_title)
    TextView tvPayFailedTitle;
    @BindView(R.id.tv_pay_failed)
    TextView tvPayFailed;
    @BindView(R.id.tv_order_status_title)
    TextView tvOrderStatusTitle;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_back_home)
    RoundTextView tvBackHome;
    @BindView(R.id.tv_scanning)
    RoundTextView tvScanning;
    /**
     * Defaults to 0 when the bundle lacks the key, a value that matches neither branch in initView
     * or onClick.
     */
    private int resultType;

    @Override
    protected void initData(Bundle bundle) {
        resultType = bundle.getInt("key_common_type");
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay_success;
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
                finish();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        if (resultType == 1) { // 支付成功

            tvPayFailedTitle.setText("支付方式");
            tvPayFailed.setText("额度支付");

            tvOrderStatusTitle.setText("支付金额");
            tvOrderStatus.setText("￥12000.00");

            tvPayResult.setText("支付成功");
            tvScanning.setText("查看订单");
            ivPayResult.setImageResource(R.drawable.icon_tips_ok);

        } else if (resultType == 2) { // 支付失败

            tvPayFailedTitle.setText("失败原因");
            // The failure reason and order status are set empty, not left with the layout's text.
            tvPayFailed.setText("");

            tvOrderStatusTitle.setText("订单状态");
            tvOrderStatus.setText("");

            tvPayResult.setText("支付失败");
            tvScanning.setText("继续扫码支付");
            ivPayResult.setImageResource(R.drawable.icon_tips_failed);
        }
        tvBackHome.setOnClickListener(this);
        tvScanning.setOnClickListener(this);
    }

    @Override
    protected boolean useEventBus() {
        // With the bus off, onEventComing below is left empty.
        return false;
    }

    @Override
    public void onClick(View v) {
        // tvBackHome always opens MainActivity. tvScanning opens MainActivity for type 1,
        // ScanningActivity for type 2, and nothing for other values. Neither path finishes this
        // screen.
        if (v == tvBackHome) {
            openActivity(MainActivity.class);
        } else if (v == tvScanning) {
            if (resultType == 1) {
                openActivity(MainActivity.class);
            } else if (resultType == 2) {
                openActivity(ScanningActivity.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onEventComing(EventMessage messageEvent) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }
}
