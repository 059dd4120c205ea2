/*
 * Tab bar that records the selected tab before every change, so setLastTab can send the selection
 * back to it.
 */
package com.quavonia.www.saas.view.other;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * 首页底部标签栏: 记住切换前的标签, setLastTab 回到该标签(如未登录时不允许停在额度标签).
 */
public class SuperBottomView extends CommonTabLayout {
    private int lastTab;

    public SuperBottomView(Context context) {
        this(context, null);
    }

    public SuperBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentTab(int currentTab) {
        // Read before super changes the selection. setLastTab also passes through here, so two
        // calls in a row swap between the same two tabs.
        lastTab = getCurrentTab();
        super.setCurrentTab(currentTab);
    }

    /**
     * 回到上一个选中的标签
     */
    public void setLastTab() {
        setCurrentTab(lastTab);
    }
}
