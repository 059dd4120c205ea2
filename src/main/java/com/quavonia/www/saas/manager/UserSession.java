/*
 * Keeps the login info as one Gson JSON string in preferences. getCookie parses that string again
 * on every call, and being logged in means the cookie is not empty. logout removes it by storing
 * null.
 */
package com.quavonia.www.saas.manager;

import com.google.gson.Gson;
import com.quavonia.www.saas.domain.entity.HLoginEntity;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.quavonia.www.saas.util.StringUtils;

/**
 * 登录会话: 登录信息 (含 cookie) 存在偏好设置里, 重启后仍然有效, 退出登录时清除
 */
public class UserSession {

    private static final String KEY_LOGIN_INFO = "login_info";
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void setLoginInfo(HLoginEntity.LoginInfo info) {
        // A null info stores null, which is how logout clears the session.
        PreferenceUtils.put(KEY_LOGIN_INFO, info == null ? null : new Gson().toJson(info));
    }

    /**
     * 请求时带上的登录 cookie, 未登录为空串
     */
    public String getCookie() {
        String saved = PreferenceUtils.getString(KEY_LOGIN_INFO, "");
        HLoginEntity.LoginInfo info = StringUtils.isEmpty(saved) ? null : new Gson().fromJson(saved, HLoginEntity.LoginInfo.class);
        // A missing entry, or saved info whose cookie is null, both give "".
        return info == null || info.cookie == null ? "" : info.cookie;
    }

    public boolean isLoggedIn() {
        return !StringUtils.isEmpty(getCookie());
    }

    public void logout() {
        setLoginInfo(null);
    }
}
