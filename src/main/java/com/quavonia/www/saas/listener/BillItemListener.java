/*
 * Base click callback: an item click falls through to onBtnClick unless a subclass overrides it.
 */
package com.quavonia.www.saas.listener;

import android.view.View;

/**
 * 条目点击回调, 子类只重写需要的方法
 */
public class BillItemListener {

    /**
     * 条目被点击; 条目即其按钮, 默认交给 onBtnClick
     */
    public void onItemClick(View view) {
        onBtnClick(view);
    }

    /**
     * 条目按钮被点击
     */
    public void onBtnClick(View view) {
    }
}
