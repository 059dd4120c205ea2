/*
 * Shows a full-screen splash for 2.5 seconds, then closes itself and opens the guide screen on the
 * first launch or the main screen on later launches. Back presses are ignored meanwhile, and the
 * pending jump is cancelled if the activity is destroyed first.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {
    /**
     * Holds the delayed jump so that onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Analytics debug mode and encryption are set every time the splash starts.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.enableEncrypt(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                jumpToNextPage();
            }
        }, 2500);
    }

    /**
     * Left empty so the user cannot leave during the delay.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a destroyed splash would still run jumpToNextPage after 2.5 seconds and
        // open the next screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void jumpToNextPage() {
        // The flag defaults to true when it has never been stored, so a fresh install sees
        // GuideActivity once. The flag is written false before navigating, so later launches go to
        // MainActivity.
        boolean isFirstLaunch = PreferenceUtils.getBoolean("first_launch", true);
        Class nextActivity;
        if (isFirstLaunch) {
            PreferenceUtils.put("first_launch", false);
            nextActivity = GuideActivity.class;
        } else {
            nextActivity = MainActivity.class;
        }
        // 启动页不留在返回栈里
        openActivityAndFinish(nextActivity);
    }
}
