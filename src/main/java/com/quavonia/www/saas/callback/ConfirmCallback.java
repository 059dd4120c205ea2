package com.quavonia.www.saas.callback;

/**
 * 确认回调
 */
public interface ConfirmCallback {
    void onConfirm();
}
