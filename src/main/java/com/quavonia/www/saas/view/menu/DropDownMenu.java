/*
 * Stacks a tab row above a frame that holds a mask and one menu view per tab. setMenuAdapter loads
 * the titles into the tab row and builds the menus through refreshMenu. Tab clicks and mask taps
 * then go to showMenu or closeMenu, which keep the frame's visibility, the visible menu and the
 * highlighted tab in step. current remembers the open menu so that a rebuild keeps it visible. An
 * adapter must be set before refreshMenu or notifyDataChanged runs.
 */
package com.quavonia.www.saas.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quavonia.www.saas.view.menu.view.FixedTabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单: 上面一行标签(FixedTabIndicator), 点击标签在下方展开该标签的菜单, 菜单外是半透明遮罩,
 * 点遮罩或再点该标签收起. 菜单的标题和内容由 Adapter 提供.
 */
public class DropDownMenu extends LinearLayout {
    private final FixedTabIndicator indicator;
    /**
     * 第 0 个子视图是遮罩, 之后依次是每个标签的菜单
     */
    private final FrameLayout container;
    private Adapter adapter;
    /**
     * Index of the open menu, or -1 when none is open.
     */
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new FixedTabIndicator(context);
        indicator.setOnItemClickListener(new FixedTabIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, boolean open) {
                // open is the tab row's state after its own toggle: tapping the open tab closes
                // it, and tapping any other tab opens that tab.
                if (open) {
                    showMenu(position);
                } else {
                    closeMenu();
                }
            }
        });
        // Sets the tab row to 44 dp in pixels, for example 88 px at density 2.
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        container = new FrameLayout(context);
        container.setVisibility(GONE);
        View maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor("#80000000"));
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Fills the space below the tab row; while GONE it takes no space.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuAdapter(Adapter adapter) {
        this.adapter = adapter;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            titles.add(adapter.getMenuTitle(i));
        }
        indicator.setTitles(titles);
        refreshMenu();
    }

    /**
     * 数据变化后重新创建各菜单, 标签文字不变
     */
    public void refreshMenu() {
        // Keeps the mask at index 0 and removes every old menu, so menu i ends up at child i + 1.
        container.removeViews(1, container.getChildCount() - 1);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            View menu = adapter.getView(i, container);
            ViewGroup.LayoutParams params = menu.getLayoutParams();
            // Making the menu clickable consumes taps inside it, so they don't fall through to the
            // mask behind it and close the menu.
            menu.setClickable(true);
            // A rebuild while a menu is open keeps that menu shown.
            menu.setVisibility(i == current ? VISIBLE : GONE);
            // If the adapter gives no layout params, the menu spans the width and wraps its
            // height, leaving the mask visible below it.
            container.addView(menu, params != null ? params : new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void notifyDataChanged() {
        refreshMenu();
    }

    public void showMenu(int position) {
        current = position;
        // Starts at 1 to skip the mask. Child i shows menu i - 1, so showMenu(2) makes child 3
        // visible.
        for (int i = 1; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(i - 1 == position ? VISIBLE : GONE);
        }
        container.setVisibility(VISIBLE);
        // Resets first because selectTab toggles. A tab click has already opened this tab in the
        // row, so selecting it again without the reset would close it.
        indicator.resetTabs();
        indicator.selectTab(position);
    }

    public void closeMenu() {
        current = -1;
        container.setVisibility(GONE);
        indicator.resetTabs();
    }

    public boolean isMenuShowing() {
        return container.getVisibility() == VISIBLE;
    }

    public boolean isShowing() {
        return isMenuShowing();
    }

    public void setPositionIndicatorText(int position, String text) {
        indicator.setPositionText(position, text);
    }

    /**
     * 提供菜单的标签标题和每个标签下展开的视图
     */
    public interface Adapter {
        int getMenuCount();

        String getMenuTitle(int position);

        View getView(int position, FrameLayout parent);
    }
}
