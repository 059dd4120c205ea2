package com.quavonia.www.saas.view.menu.listener;

/**
 * 下拉筛选菜单的选中回调, 由使用 DropDownMenu 的页面实现
 */
public interface MenuSelectListener extends OnMenuSelectedListener {
}
