package com.quavonia.www.saas.callback;

import android.view.View;

/**
 * 视图点击与数据回调, 子类只重写需要的方法
 */
public class SimpleCallback {

    /**
     * 视图被点击
     */
    public void onViewClick(View view) {
    }

    /**
     * 数据回传
     */
    public void onDataBound(Object data) {
    }
}
