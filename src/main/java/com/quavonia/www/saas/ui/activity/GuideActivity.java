/*
 * Opening guide screen: a banner scrolls through three fixed guide images, and its button opens
 * MainActivity while this screen finishes. The back key is ignored, and the screen neither uses
 * the event bus nor has a transition animation.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.base.BaseAppCompatActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.view.customer.GuideImageBanner;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.banner_guide)
    GuideImageBanner bannerGuide;

    @Override
    protected void initData(Bundle extras) {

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
        return R.layout.activity_guide;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // The banner shows the images in the order they are added here.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_guide1);
        list.add(R.drawable.icon_guide2);
        list.add(R.drawable.icon_guide3);

        // The banner button's callback arrives through onViewClick. It opens MainActivity and
        // finishes this screen.
        bannerGuide.setOnBtnClickListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                openActivityAndFinish(MainActivity.class);
            }
        });
        // The source is set before scrolling starts.
        bannerGuide.setSource(list);
        bannerGuide.startScroll();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * The empty body means the back key does nothing; leaving this screen goes through the banner
     * button instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }
}
