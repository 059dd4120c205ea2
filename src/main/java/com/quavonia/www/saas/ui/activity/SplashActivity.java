package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.base.BaseAppCompatActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        MobclickAgent.b(true);
        MobclickAgent.a(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                jumpToNextPage();
            }
        }, 2500);
    }

    @Override
    public void onBackPressed() {

    }

    private void jumpToNextPage() {
        boolean isFirstLanuch = (boolean) PreferenceUtils.getBoolean("first_launch", true);
        Class activityIntent;
        if (isFirstLanuch) {
            PreferenceUtils.put("first_launch", false);
            activityIntent = GuideActivity.class;
        } else {
            activityIntent = MainActivity.class;
        }
        navigateTo(activityIntent);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
