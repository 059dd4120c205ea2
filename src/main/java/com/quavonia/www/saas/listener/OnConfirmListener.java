package com.quavonia.www.saas.listener;

/**
 * 确认回调
 */
public interface OnConfirmListener {
    void onConfirm();
}
