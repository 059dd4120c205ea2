package com.quavonia.www.saas.listener;

/**
 * 验证码按钮回调
 */
public interface VerifyCodeInputListener {
    /**
     * 点击获取验证码
     */
    void onVerifyCodeRequest();

    /**
     * 倒计时结束
     */
    void onCountdownFinished();
}
