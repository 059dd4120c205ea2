/*
 * Supplies only the activity_register layout to BaseActivity. It reads no data, sets up no views,
 * uses no event bus and no transition animation, and returns null for the transition mode and the
 * placeholder target. Any behavior the screen has comes from the layout and BaseActivity.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.base.BaseAppCompatActivity;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage messageEvent) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }
}
