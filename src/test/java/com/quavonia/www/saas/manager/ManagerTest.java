/*
 * Checks that UserSession keeps the login in the saas_preferences file under login_info, and that
 * logout empties both the session and that entry.
 */
package com.quavonia.www.saas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavonia.www.saas.domain.entity.HLoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    @Test
    public void sessionIsKeptInPreferencesAndLogoutClearsIt() {
        UserSession session = UserSession.getInstance();
        assertFalse(session.isLoggedIn());
        HLoginEntity.LoginInfo info = new HLoginEntity.LoginInfo();
        info.cookie = "c00k1e";
        // A login info holding only a cookie is enough for isLoggedIn to become true.
        session.setLoginInfo(info);
        assertTrue(session.isLoggedIn());
        assertEquals("c00k1e", session.getCookie());
        // what a restart reads back
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("saas_preferences", 0).getString("login_info", "");
        assertTrue(saved.contains("c00k1e"));

        session.logout();
        assertFalse(session.isLoggedIn());
        // After logout the cookie reads as an empty string, not null.
        assertEquals("", session.getCookie());
        // The key is removed, not left with an empty value.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("saas_preferences", 0).contains("login_info"));
    }
}
