/*
 * One-method callback that receives the clicked View.
 */
package com.quavonia.www.saas.listener;

import android.view.View;

/**
 * 视图点击回调
 */
public interface OnViewClickListener {
    void onViewClick(View view);
}
