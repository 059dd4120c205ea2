/*
 * Runs StarCardFragment alone in a bare FragmentActivity. The login decides which half the
 * fragment shows. A card owner gets the card face, the repay row and the rights grid, with the web
 * view hidden. Any other user gets the star card web page instead, loaded with the session cookie
 * and a user agent that carries the app version, and the page's links open WebViewActivity.
 */
package com.quavonia.www.saas.ui.fragment;

import static com.quavonia.www.saas.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.http.HttpEngine;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.Screens;
import com.quavonia.www.saas.ui.activity.BillDetailActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.StubServer;

/** StarCardFragment added to a plain activity: the star card of a bought card, the web page otherwise. */
@RunWith(RobolectricTestRunner.class)
public class StarCardFragmentTest {

    private FragmentActivity host;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // 真机上构造 WebView 即允许 CookieSyncManager.getInstance(); Robolectric 的替身要先 createInstance
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    private void open() {
        // Builds a new host each time. commitNow attaches the fragment synchronously.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StarCardFragment fragment = new StarCardFragment();
        fragment.setUserVisibleHint(true); // 如 CouponActActivity 添加 ActFragment
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void boughtCardShowsCardRepayRowAndRights() {
        Screens.login("13800000003");
        open();
        // The repay row shows only after the card data answers, so the test waits for it.
        TestServer.waitFor(() -> host.findViewById(R.id.rl_repay_parent).getVisibility() == View.VISIBLE);
        assertEquals("七星卡", text(R.id.tv_member_title));
        assertEquals("卡号：QX20023757", text(R.id.tv_card_number));
        // The expiry is 365 days from today.
        assertEquals("有效期至：" + LocalDate.now().plusDays(365), text(R.id.tv_time));
        assertEquals(View.GONE, host.findViewById(R.id.wv_web).getVisibility());
        assertTrue(texts(host.findViewById(R.id.rl_repay_parent)).get(2).matches("应还款\\d+\\.\\d\\d元"));
        host.findViewById(R.id.rl_repay_parent).performClick();
        Intent bill = shadowOf(host).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertTrue(bill.getStringExtra("key_common_id").contains("-"));
    }

    @Test
    public void fewRightsAreAllShownWithTheFirstLast() {
        // keepRights(4) leaves four rights. The first one ends up last, at position 3.
        server.keepRights(4);
        Screens.login("13800000003");
        open();
        RecyclerView rights = host.findViewById(R.id.rv_home);
        TestServer.waitFor(() -> rights.getChildCount() == 4);
        assertEquals("免息分期", ((TextView) rights.getLayoutManager().findViewByPosition(3).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unboughtUserGetsTheHomePageWithCookieAndItsLinksOpenWebView() {
        Screens.login("13800000001");
        open();
        WebView web = host.findViewById(R.id.wv_web);
        TestServer.waitFor(() -> web.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.refresh_home).getVisibility());
        // The page loads from the HTTP engine's base URL, so it comes from the stub server.
        String url = HttpEngine.getInstance().getBaseUrl() + "/saasm/starcard/index";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The session cookie is set for the page URL under the b42e7_saasmuser name.
        assertEquals("b42e7_saasmuser=" + UserSession.getInstance().getCookie(), CookieManager.getInstance().getCookie(url));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" appcan demoapp_v" + MyApplication.versionName));
        String link = HttpEngine.getInstance().getBaseUrl() + "/saasm/sevenstar/introduce?id=1";
        // Returning true means the web view doesn't load the link itself. The fragment opens a
        // WebViewActivity carrying the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("key_common_string"));
    }
}
