/*
 * Builds the three filter menus of the activity list for DropDownMenu. Position 0 is a three-group
 * tag view, 1 is the shared single-choice sort list, and every later position shows ages. Each
 * menu reports picks to the same MenuSelectListener.
 */
package com.quavonia.www.saas.view.menu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.quavonia.www.saas.view.menu.DropDownMenu;
import com.quavonia.www.saas.view.menu.entity.FilterData;
import com.quavonia.www.saas.view.menu.listener.MenuSelectListener;
import com.quavonia.www.saas.view.menu.view.ThreeTagView;

import java.util.List;

/**
 * 活动列表的筛选菜单: 0 官方/线上线下/分类三组标签, 1 排序, 2 年龄
 */
public class DropDownMenuAdapter implements DropDownMenu.Adapter {
    private final Context context;
    private final String[] titles;
    private final MenuSelectListener listener;
    private List<String> cates;

    public DropDownMenuAdapter(Context context, String[] titles, MenuSelectListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * 活动分类名称
     */
    public void setData(List<String> cates) {
        // Read only when the views are built, so call this before DropDownMenu.setMenuAdapter or
        // refreshMenu. A null list gives just the leading 全部 tag.
        this.cates = cates;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public View getView(int position, FrameLayout parent) {
        switch (position) {
            case 0:
                // The category tags are built from cates as they are at this call.
                return new ThreeTagView(context)
                        .setOfficialTags(FilterData.buildOfficialTags())
                        .setTypeTags(FilterData.buildTypeTags())
                        .setCateTags(FilterData.buildCateTags(cates))
                        .setListener(listener)
                        .populate();
            case 1:
                return MenuAdapter.createSingleListView(context, 1, FilterData.buildSortData(), listener);
            default:
                // Passes position rather than a constant, so the reported menu index equals the
                // tab index, for example 2 for the age tab.
                return MenuAdapter.createSingleListView(context, position, FilterData.buildAgeData(), listener);
        }
    }
}
