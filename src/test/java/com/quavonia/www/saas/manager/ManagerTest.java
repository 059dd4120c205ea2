package com.quavonia.www.saas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavonia.www.saas.domain.entity.HLoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        session.setLoginInfo(info);
        assertTrue(session.isLoggedIn());
        assertEquals("c00k1e", session.getCookie());
        // what a restart reads back
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("saas_preferences", 0).getString("login_info", "");
        assertTrue(saved.contains("c00k1e"));

        session.logout();
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getCookie());
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("saas_preferences", 0).contains("login_info"));
    }

    @Test
    public void imageCodeIsRequiredFromTheThirdSend() {
        LoginState state = LoginState.getInstance();
        state.increaseSendCount();
        state.increaseSendCount();
        assertFalse(state.isImgCodeRequired());
        state.increaseSendCount();
        assertTrue(state.isImgCodeRequired());
        assertEquals(3, state.getSendCount());
    }

    @Test
    public void cameraWritesThePhotoThroughTheFileProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.getInstance(activity).startChooser(activity, 10000);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.quavonia.file.provider", uri.getAuthority());
        String path = ImagePicker.getInstance(activity).getPicker().getPhotoPath();
        assertTrue(path.endsWith(uri.getLastPathSegment()));
    }
}
