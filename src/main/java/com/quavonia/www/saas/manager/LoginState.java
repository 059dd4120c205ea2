/*
 * Counts SMS-code sends in preferences so the count survives restarts. Nothing in this class
 * resets it, so once it reaches 3 the image code stays required.
 */
package com.quavonia.www.saas.manager;

import com.quavonia.www.saas.util.PreferenceUtils;

/**
 * 登录页状态: 短信验证码的发送次数 (存在偏好设置里), 发满 3 次后须填图形验证码
 */
public class LoginState {

    private static final String KEY_SEND_COUNT = "login_send_count";
    private static final int IMG_CODE_SEND_COUNT = 3;
    private static final LoginState INSTANCE = new LoginState();

    public static LoginState getInstance() {
        return INSTANCE;
    }

    public void increaseSendCount() {
        PreferenceUtils.put(KEY_SEND_COUNT, getSendCount() + 1);
    }

    public int getSendCount() {
        return PreferenceUtils.getInt(KEY_SEND_COUNT, 0);
    }

    public boolean isImgCodeRequired() {
        // Counts 0, 1 and 2 give false; 3 and above give true.
        return getSendCount() >= IMG_CODE_SEND_COUNT;
    }
}
