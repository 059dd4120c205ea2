package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.fragment.ActFragment;

/**
 * 优惠券活动
 */

public class CouponActActivity extends BaseActivity {


    /**
     * Empty string, not null, when the bundle has no id.
     */
    private String actId;

    @Override
    protected void initData(Bundle bundle) {
        actId = bundle.getString("key_common_string", "");
    }

    @Override
    protected boolean shouldShowHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_act;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void initView() {
        // The fragment gets actId as stored by initData, so it receives an empty string when no id
        // was passed.
        getSupportFragmentManager().a()
                .a(R.id.fl_act_fragment_container, ActFragment.newInstance(actId))
                .c();
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

}
