package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
    protected int getLayoutId() {
        return R.layout.activity_coupon_act;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // The fragment gets actId as stored by initData, so it receives an empty string when no id
        // was passed.
        // The fragment is the page shown, so it is told it is visible (BaseFragment then loads it).
        Fragment fragment = ActFragment.newInstance(actId);
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_act_fragment_container, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // An open filter menu is closed first.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_act_fragment_container);
        if (!(fragment instanceof ActFragment) || !((ActFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

}
