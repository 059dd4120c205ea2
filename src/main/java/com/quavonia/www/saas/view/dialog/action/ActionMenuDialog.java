/*
 * Bottom list dialog that adds a menu-item callback on top of ListDialog's selection handling and
 * dismissal.
 */
package com.quavonia.www.saas.view.dialog.action;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.quavonia.www.saas.listener.OnMenuItemClickListener;
import com.quavonia.www.saas.view.dialog.alert.ListDialog;

/**
 * 底部弹出的操作菜单(如拨打电话): 点一项回调 OnMenuItemClickListener 后关闭.
 */
public class ActionMenuDialog extends ListDialog {
    private OnMenuItemClickListener onMenuItemClickListener;

    public ActionMenuDialog(Context context, String[] items, View animateView) {
        super(context, items, animateView);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This runs before super, so the order is this listener, then any ItemSelectedListener,
        // then dismiss. Both listeners can be set, and both fire.
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onItemClick(parent, view, position, id);
        }
        super.onItemClick(parent, view, position, id);
    }
}
