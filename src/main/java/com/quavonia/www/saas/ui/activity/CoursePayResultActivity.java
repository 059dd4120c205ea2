/*
 * Shows the outcome of a course payment and offers two ways onward. initData reads the status and
 * price from the launch bundle. initView uses both to pick the failed or success layout, and
 * registers the activity as click listener for its two buttons. onClick then opens MainActivity
 * with a tab type and, for booking, also a web page.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.ApiConfig;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

/**
 * 课程支付结果
 */

public class CoursePayResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_pay_result)
    SuperHeaderView mHeader;
    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_back_home)
    RoundTextView tvBackHome;
    @BindView(R.id.tv_booking_course)
    RoundTextView tvBookingCourse;
    @BindView(R.id.ll_pay_price_parent)
    LinearLayout llPayPriceParent;

    /**
     * Read from key_common_type; it is 0 when absent, which counts as success.
     */
    private int payStatus;
    /**
     * Shown as-is in the price text; empty when not passed.
     */
    private String payPrice;

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_pay_result;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                // The header's back button only closes this screen.
                finish();
            }

            @Override
            public void onMiddleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // 2 = payment failed
        if (this.payStatus == 2) {
            ivPayResult.setImageResource(R.drawable.icon_tips_failed);
            // INVISIBLE rather than GONE keeps the space of the price row.
            llPayPriceParent.setVisibility(View.INVISIBLE);
            tvPayResult.setText("支付失败");
        } else {
            ivPayResult.setImageResource(R.drawable.icon_tips_ok);
            llPayPriceParent.setVisibility(View.VISIBLE);
            tvPayResult.setText("支付成功");
            tvPayPrice.setText(this.payPrice);
        }

        tvBackHome.setOnClickListener(this);
        tvBookingCourse.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle bundle) {
        payStatus = bundle.getInt("key_common_type");
        payPrice = bundle.getString("key_common_string", "");
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Both buttons reopen MainActivity and pass a value under key_common_type: 0 for going
        // home, 4 for booking.
        if (view == tvBackHome) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_common_type", 0);
            openActivity(MainActivity.class, bundle);
        } else if (view == tvBookingCourse) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_common_type", 4);
            openActivity(MainActivity.class, bundle);
            // The web page is opened after MainActivity with a separate bundle, so its
            // key_common_type value does not clash with the 4 sent to MainActivity.
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("key_common_type", 40001);
            dataBundle.putString("key_common_string", ApiConfig.getInstance().getCourseUrl());
            openActivity(WebViewActivity.class, dataBundle);
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }
}
