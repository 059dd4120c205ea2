/*
 * One-method callback with no arguments, run when the action fires.
 */
package com.quavonia.www.saas.callback;

/**
 * 对话框按钮等动作的回调
 */
public interface ActionListener {
    void onAction();
}
