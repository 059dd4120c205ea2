package com.quavonia.www.saas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.location.BDLocation;
import com.certification.CertificationListener;
import com.quavonia.www.saas.domain.entity.HLoginEntity;
import com.quavonia.www.saas.util.LocationHelper;
import com.quavonia.www.saas.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void locationFixIsStoredWhereRequestsReadIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(121.47);
        fix.setLatitude(31.23);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final List<BDLocation> received = new ArrayList<>();
        LocationHelper helper = LocationHelper.getInstance(app);
        helper.start();
        helper.setOnLocationListener(new LocationHelper.OnLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                received.add(location);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals("121.47", PreferenceUtils.getString("longitude", ""));
        assertEquals("31.23", PreferenceUtils.getString("latitude", ""));
    }

    @Test
    public void zhimaVerificationWaitsForTheServiceOutcome() {
        final List<String> outcomes = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().launch(activity, "biz", "merchant", null, new CertificationListener() {
            @Override
            public void onFinish(boolean passed, boolean succeed, int errorCode) {
                outcomes.add(passed + "/" + succeed + "/" + errorCode);
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(outcomes.isEmpty());
        PlatformManager.finishVerification(false, true, 0);
        assertEquals("false/true/0", outcomes.get(0));
        PlatformManager.getInstance().clearListener();
        PlatformManager.finishVerification(false, true, 0);
        assertEquals(1, outcomes.size());
    }
}
