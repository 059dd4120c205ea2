/*
 * Home screen: a view pager holds three fragments (home, credit amount, user) and a bottom tab bar
 * switches between them. Selecting the middle tab while logged out puts the bar back on the
 * previous tab and offers a login dialog. That dialog opens LoginActivity with request code 10000,
 * and a RESULT_OK reply selects the middle tab through selectTab. The back key needs two presses
 * within two seconds to finish. A login flag reported by HomeFragment is stored for isLoggedIn.
 */
package com.quavonia.www.saas.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.domain.customer.MainTabEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.net.NetUtils;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.activity.LoginActivity;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.base.BaseAppCompatActivity;
import com.quavonia.www.saas.ui.pager.FragmentListPagerAdapter;
import com.quavonia.www.saas.ui.fragment.CreditAmountFragment;
import com.quavonia.www.saas.ui.fragment.HomeFragment;
import com.quavonia.www.saas.ui.fragment.UserFragment;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.ScreenUtil;
import com.quavonia.www.saas.view.customer.BaseViewPager;
import com.quavonia.www.saas.view.other.SuperBottomView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements HomeFragment.CreditStatusListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.vp_fragment_container)
    BaseViewPager vpFragmentContainer;
    @BindView(R.id.bottom_tab)
    SuperBottomView mBottom;
    private List<Fragment> fragments;
    private FragmentListPagerAdapter adapter;
    private HomeFragment homeFragment;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;


    private void initBottomTabs() {
        // Tab positions index the fragments list built in initView, so tab order must match
        // fragment order.
        ArrayList<CustomTabEntity> bottomTags = MainTabEntity.buildList();
        mBottom.setTabData(bottomTags);
        mBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions other than 0, 1 and 2 leave the pager where it is.
                if (position == 0) {
                    vpFragmentContainer.setCurrentItem(position, false);
                } else if (position == 1) {
                    // 未登录时回到上一个标签并提示登录
                    if (!UserSession.getInstance().isLoggedIn()) {
                        // The pager has not moved yet, so only the bar is put back on the previous
                        // tab.
                        mBottom.setLastTab();
                        showSimpleDialog(R.drawable.icon_dialog_login, "请登录", "您还没有登录,请登录!", new String[]{"去登录"}, new ActionListener() {
                            @Override
                            public void onAction() {
                                // 10000 must match the request code checked in onActivityResult.
                                openActivityForResult(LoginActivity.class, 10000);
                            }
                        });
                    } else {
                        vpFragmentContainer.setCurrentItem(position, false);
                    }
                } else if (position == 2) {
                    vpFragmentContainer.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    @Override
    protected void initData(Bundle initArgs) {

    }

    @Override
    protected void onNetTypeChanged(NetUtils.NetType netType) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.FADE;
    }


    @Override
    public void onCreditStatusChanged(boolean loggedIn) {
        // Stored only for isLoggedIn; tab gating reads UserSession instead.
        this.loggedIn = loggedIn;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        // A transparent bar means the base onCreate skips the status bar color and text tone.
        return true;
    }

    /**
     * Moves the tab bar and the pager to the same index, keeping them in step outside the tab
     * listener.
     */
    public void selectTab(int index) {
        mBottom.setCurrentTab(index);
        vpFragmentContainer.setCurrentItem(index, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View getPlaceholderTarget() {
        // Returning null means no placeholder manager is created, so toggleEmptyView must not be
        // called on this screen.
        return null;
    }

    private boolean loggedIn;

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        CreditAmountFragment creditFragment = new CreditAmountFragment();
        UserFragment userFragment = new UserFragment();
        fragments.add(homeFragment);
        fragments.add(creditFragment);
        fragments.add(userFragment);
        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vpFragmentContainer.setAdapter(adapter);
        // A limit of 3 with three pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        vpFragmentContainer.setOffscreenPageLimit(fragments.size());
        initBottomTabs();
        Logger.debug("TTSY", "isFlyme:" + ScreenUtil.isFlyme());
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult:" + this);
        // Only a RESULT_OK reply to request 10000 opens the gated tab; a cancelled login leaves
        // the current tab in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                Logger.debug(TAG, "onActivityResult:");
                selectTab(1);
            }
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {
    }


    @Override
    protected boolean hasTransitionAnim() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内连按两次返回键退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Trace: a press at t=5000 shows the toast and stores 5000. A press at 6500 gives
            // 1500, which is ≤2000, so the activity finishes. A press at 7200 instead gives 2200,
            // so the toast shows again and 7200 is stored.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                showToast(getString(R.string.common_exit_app));
            } else {
                finish();
            }
            // The back key is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    protected void onNetDisconnected() {
    }
}
