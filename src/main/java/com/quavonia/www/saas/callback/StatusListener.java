/*
 * Two no-argument callbacks, each called at a different moment.
 */
package com.quavonia.www.saas.callback;

/**
 * 验证码按钮回调: onConfirm 点击发送, onCancel 倒计时结束
 */
public interface StatusListener {
    void onConfirm();

    void onCancel();
}
