/*
 * Stores the push registration id in preferences under a fixed key, replacing any earlier id;
 * nothing here reads it back.
 */
package com.quavonia.www.saas.manager;

import com.quavonia.www.saas.util.PreferenceUtils;

/**
 * 推送: 保存推送服务下发的注册 id
 */
public class PushController {

    private static final String KEY_REGISTRATION_ID = "push_registration_id";
    private static final PushController INSTANCE = new PushController();

    public static PushController getInstance() {
        return INSTANCE;
    }

    public void setRegistrationId(String registrationId) {
        PreferenceUtils.put(KEY_REGISTRATION_ID, registrationId);
    }
}
