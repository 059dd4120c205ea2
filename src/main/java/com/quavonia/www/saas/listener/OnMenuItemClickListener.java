/*
 * One-method callback carrying AdapterView's item-click arguments.
 */
package com.quavonia.www.saas.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单条目点击回调
 */
public interface OnMenuItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
