package com.quavonia.www.saas.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HImgCodeEntity;
import com.quavonia.www.saas.domain.entity.HInterestCourseEntity;
import com.quavonia.www.saas.domain.entity.HLoginEntity;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.domain.entity.HVerifyCodeEntity;
import com.quavonia.www.saas.http.net.NetStateListener;
import com.quavonia.www.saas.http.net.NetStateReceiver;
import com.quavonia.www.saas.http.net.NetUtils;
import com.quavonia.www.saas.manager.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.Call;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private static final String PHONE = "13800138000";
    private StubServer server;
    private RequestManager manager;

    /** A typed callback as the screens write them; await() idles until the reply is handled. */
    abstract static class Got<T> extends EngineCallback<T> {
        T entity;
        Exception error;

        Got() {
            super(new GsonParser());
        }

        @Override
        public void onResponse(T response, int id) {
            entity = response;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
        }

        T await() {
            TestServer.waitFor(() -> entity != null || error != null);
            if (error != null) {
                throw new AssertionError(error);
            }
            return entity;
        }
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        manager = RequestManager.getInstance();
    }

    /** Image captcha, SMS code sent with it, SMS login; returns the session cookie. */
    private String login() {
        Got<HImgCodeEntity> captcha = new Got<HImgCodeEntity>() {};
        manager.getUserSettings(captcha);
        assertNotNull(captcha.await().data.image);
        String imgCode = server.lastImageCode();
        Got<HVerifyCodeEntity> sms = new Got<HVerifyCodeEntity>() {};
        manager.getDynamicCode(PHONE, imgCode, sms);
        assertTrue(sms.await().msg, sms.entity.isSuccess());
        Got<HLoginEntity> login = new Got<HLoginEntity>() {};
        manager.submitBindInfo(PHONE, server.lastSmsCode(PHONE), imgCode, login);
        assertTrue(login.await().msg, login.entity.isSuccess());
        UserSession.getInstance().setLoginInfo(login.entity.data);
        return login.entity.data.cookie;
    }

    private void assertCommonParams(Map<String, String> sent, String cookie) {
        assertEquals("android", sent.get("app_type"));
        assertEquals(MyApplication.channelId, sent.get("version_name"));
        assertEquals("b42e7_saasmuser=" + cookie, sent.get("Cookie"));
    }

    @Test
    public void requestManagerCallCarriesParamsAndCookieAndIsParsed() {
        String cookie = login();
        Got<HMyInfoEntity> me = new Got<HMyInfoEntity>() {};
        manager.getRecord(me);
        assertTrue(me.await().isSuccess());
        assertEquals(PHONE, me.entity.data.phone);
        assertCommonParams(server.lastParams("/appc/user/personinfo"), cookie);
        assertEquals(PHONE, server.lastParams("/appc/public/GetDynamicCode").get("tel"));
    }

    @Test
    public void refusedReplyReachesCallerWithItsMsg() {
        manager.getUserSettings(new Got<HImgCodeEntity>() {});
        Got<HVerifyCodeEntity> sms = new Got<HVerifyCodeEntity>() {};
        manager.getDynamicCode(PHONE, "wrong", sms);
        assertFalse(sms.await().isSuccess());
        assertFalse(TextUtils.isEmpty(sms.entity.msg));
    }

    @Test
    public void apiClientRawCallbackReceivesItsEntity() {
        String cookie = login();
        final Object[] got = new Object[1];
        ApiClient.getInstance().getInterestCourses(1, 20, null, new EntityCallback(new DefaultCallback()) {
            @Override
            public void onResponse(Object response, int id) {
                got[0] = response;
            }
        });
        TestServer.waitFor(() -> got[0] != null);
        assertTrue(((HInterestCourseEntity) got[0]).isSuccess());
        Map<String, String> sent = server.lastParams("/appc/course/list");
        assertEquals("1", sent.get("page"));
        assertEquals("20", sent.get("pagesize"));
        assertCommonParams(sent, cookie);
    }

    @Test
    public void connectivityBroadcastReachesNetListeners() {
        final NetUtils.NetType[] heard = new NetUtils.NetType[1];
        NetStateListener listener = new NetStateListener() {
            @Override
            public void onConnected(NetUtils.NetType netType) {
                heard[0] = netType;
            }
        };
        NetStateReceiver.addListener(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        NetStateReceiver.removeListener(listener);
        assertNotNull(heard[0]);
    }
}
