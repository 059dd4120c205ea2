/*
 * Single callback through which every filter menu reports a chosen option.
 */
package com.quavonia.www.saas.view.menu.listener;

import com.quavonia.www.saas.domain.entity.HCateEntity;

/**
 * 筛选菜单某一项被选中: position 为菜单(标签)位置, entity 为选中的条件, tabText 为标签上显示的文字
 */
public interface OnMenuSelectedListener {
    void onMenuSelected(int position, HCateEntity entity, String tabText);
}
