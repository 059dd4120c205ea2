/*
 * One-method callback that forwards AdapterView's parent, view, position and row id.
 */
package com.quavonia.www.saas.callback;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表对话框条目选中回调
 */
public interface ItemSelectedListener {
    void onItemSelected(AdapterView<?> parent, View view, int position, long id);
}
