package com.quavonia.www.saas.listener;

/**
 * 对话框按钮点击回调
 */
public interface OnDialogClickListener {
    void onConfirm();
}
