/*
 * Sends one call through each client path to the stub server while logged in: RequestManager with
 * an EngineCallback and GsonParser, and ApiClient with an EntityCallback. Each test keeps the
 * parsed reply in an array the callback can write to, and waits for it with TestServer.waitFor. It
 * then reads back from lastParams what the server received and checks the parameters every call
 * carries.
 */
package com.quavonia.www.saas.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HActListEntity;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Logging in gives the session a cookie for assertCommonParams to compare.
        Screens.login("13800000003");
    }

    private void assertCommonParams(Map<String, String> sent) {
        assertEquals("android", sent.get("app_type"));
        assertEquals(MyApplication.channelId, sent.get("version_name"));
        // The session cookie goes out as a Cookie value with the fixed b42e7_saasmuser= prefix.
        assertEquals("b42e7_saasmuser=" + UserSession.getInstance().getCookie(), sent.get("Cookie"));
    }

    @Test
    public void requestManagerCallCarriesParamsAndCookieAndIsParsed() {
        final HMyInfoEntity[] got = new HMyInfoEntity[1];
        RequestManager.getInstance().getPersonInfo(new EngineCallback<HMyInfoEntity>(new GsonParser()) {
            @Override
            public void onResponse(HMyInfoEntity response, int id) {
                got[0] = response;
            }
        });
        TestServer.waitFor(() -> got[0] != null);
        assertTrue(got[0].isSuccess());
        // Parsed into the entity; the phone is the account logged in at setUp.
        assertEquals("13800000003", got[0].data.phone);
        assertCommonParams(server.lastParams("/appc/user/personinfo"));
    }

    @Test
    public void apiClientRawCallbackReceivesItsEntity() {
        final Object[] got = new Object[1];
        ApiClient.getInstance().getActivityList(1, 20, null, new EntityCallback(new DefaultCallback()) {
            @Override
            public void onResponse(Object response, int id) {
                got[0] = response;
            }
        });
        TestServer.waitFor(() -> got[0] != null);
        assertTrue(((HActListEntity) got[0]).isSuccess());
        Map<String, String> sent = server.lastParams("/appc/activity/list");
        // Page and page size reach the server as strings.
        assertEquals("1", sent.get("page"));
        assertEquals("20", sent.get("pagesize"));
        assertCommonParams(sent);
    }
}
