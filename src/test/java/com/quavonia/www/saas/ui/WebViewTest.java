package com.quavonia.www.saas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.HttpEngine;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.activity.ActiveAccountActivity;
import com.quavonia.www.saas.ui.activity.LoginActivity;
import com.quavonia.www.saas.ui.activity.ScanningActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;

import java.util.Map;

import de.greenrobot.event.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Web pages: pages by type, title, saasm:// hooks, star-card buy, login refresh. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * A fresh stub server for each test; lastParams tells what the screen last sent to an
     * endpoint, or null if nothing was sent.
     */
    private StubServer server;
    private String base;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Read after TestServer.start, so expected addresses use whatever base the engine holds
        // once the stub server is up.
        base = HttpEngine.getInstance().getBaseUrl();
        // 真机上构造 WebView 即允许 CookieSyncManager.getInstance(); Robolectric 的替身要先 createInstance
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the activity through setup before returning, and returns the controller rather than the
     * activity so a test can later pause and resume it.
     */
    private static ActivityController<WebViewActivity> open(int type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_common_type", type).putExtra("key_common_string", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static WebView web(Activity screen) {
        return (WebView) screen.findViewById(R.id.wv_web);
    }

    /** The page hands the screen a link, as the WebView does when the user follows it. */
    private static boolean follow(Activity screen, String url) {
        // The return value is the screen's decision: true means the screen handled the link
        // itself, false means the WebView should load it as a page.
        return shadowOf(web(screen)).getWebViewClient().shouldOverrideUrlLoading(web(screen), url);
    }

    /** The page the WebView shows now: its address fetched with the screen's cookie and user agent. */
    private static String page(Activity screen) throws Exception {
        // The shadow WebView records the address but fetches nothing, so the page is fetched here
        // by hand.
        String url = shadowOf(web(screen)).getLastLoadedUrl();
        Request.Builder request = new Request.Builder().url(url)
                .header("User-Agent", web(screen).getSettings().getUserAgentString());
        String cookie = CookieManager.getInstance().getCookie(url);
        // No cookie when no session has been set, for example before any login; the request then
        // goes without the header.
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        // try-with-resources closes the response once the body has been read into a string.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void pageTypesOpenTheirPagesWithCookieAndUserAgentAndTitle() throws Exception {
        Screens.login("13800000002");
        // Each row holds a type code, a path under base and the expected title; several codes
        // share a page, such as 10004 and 10009 or 40001 and 40009.
        Object[][] pages = {
                {10000, "/saasm/index/protocols", "用户协议"}, {10001, "/saasm/index/protocols", "用户协议"},
                {10004, "/saasm/protocols/creditservice", "信用服务协议"},
                {10005, "/saasm/protocols/userservice", "用户服务协议"}, {10006, "/saasm/protocols/staticstate", "分期服务说明"},
                {10007, "/saasm/protocols/staticloan", "借款协议"}, {10008, "/saasm/protocols/staticborrow", "委托扣款协议"},
                {10009, "/saasm/protocols/creditservice", "信用服务协议"}, {10010, "/saasm/protocols/quavonia", "权益合约"},
                {10011, "/saasm/protocols/agreementtwosides", "双方协议"}, {20001, "/appc/zhima/auth", "芝麻信用授权"},
                {20002, "/saasm/sevenstar/introduce?nobuy=1", "七星卡"}, {40001, "/saasm/course/booking", "预约课程"},
                {40009, "/saasm/course/booking", "预约课程"}, {50000, "/saasm/school/recommend", "推荐机构"},
                {30001, "/saasm/activity?id=1", "森林公园自然探索"}};
        for (Object[] p : pages) {
            String url = base + p[1];
            // Only type 30001 receives an address in the intent; every other type gets null, so
            // the screen has to derive the address from the type alone.
            WebViewActivity screen = open((Integer) p[0], (Integer) p[0] == 30001 ? url : null).get();
            assertEquals(url, shadowOf(web(screen)).getLastLoadedUrl());
            assertEquals("b42e7_saasmuser=" + UserSession.getInstance().getCookie(), CookieManager.getInstance().getCookie(url));
            assertTrue(web(screen).getSettings().getUserAgentString().endsWith(" appcan quavonia_v" + MyApplication.channelId));
            String html = page(screen);
            // The offset of 7 skips the seven characters of "<title>", so "<title>七星卡</title>"
            // yields 七星卡.
            String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
            // The shadow never fires onReceivedTitle on its own, so the test delivers the fetched
            // title and checks that the screen copies it into tv_middle.
            shadowOf(web(screen)).getWebChromeClient().onReceivedTitle(web(screen), title);
            assertEquals(p[2], ((TextView) screen.findViewById(R.id.tv_middle)).getText().toString());
            if ((Integer) p[0] == 20002) { // 已购卡待激活: 页面给出激活额度的链接
                assertTrue(html.contains("saasm://credit"));
            }
        }
    }

    @Test
    public void hooksDoWhatTheScreenSays() {
        Screens.Events events = new Screens.Events();
        EventBus.getDefault().register(events);
        int[][] backs = {{30000, Activity.RESULT_OK, EventMessage.ORDER_PAGE_CLOSED}, {30001, Activity.RESULT_OK, EventMessage.LOAN_PAGE_CLOSED},
                {20000, Activity.RESULT_OK, 0}, {20001, Activity.RESULT_CANCELED, 0}};
        for (int[] back : backs) {
            // Cleared per row so the count covers only the events posted by this screen.
            events.got.clear();
            WebViewActivity screen = open(back[0], base + "/saasm/order/result").get();
            assertTrue(follow(screen, "saasm://back"));
            assertTrue(screen.isFinishing());
            assertEquals(back[1], shadowOf(screen).getResultCode());
            assertEquals(back[2] == 0 ? 0 : 1, events.got.size());
            if (back[2] != 0) {
                assertEquals(back[2], (int) events.got.get(0));
            }
        }
        // Unregistered before the remaining screens, which do not check events.
        EventBus.getDefault().unregister(events);
        for (String next : new String[]{"saasm://zmcredit_next", "saasm://linkman_next"}) {
            WebViewActivity screen = open(20001, null).get();
            assertTrue(follow(screen, next));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertTrue(screen.isFinishing());
        }
        // Each row holds a link, the activity it must start, and whether the web screen finishes;
        // the login addresses are ordinary http links that are still intercepted, and the screen
        // stays open behind LoginActivity.
        Object[][] opens = {{"saasm://scan", ScanningActivity.class, true}, {"saasm://credit", ActiveAccountActivity.class, true},
                {base + "/saasm/index/login", LoginActivity.class, false}, {base + "/saasm/index/dylogin", LoginActivity.class, false}};
        for (Object[] o : opens) {
            WebViewActivity screen = open(20000, HttpEngine.getInstance().getSevenStarIntroUrl()).get();
            assertTrue(follow(screen, (String) o[0]));
            assertEquals(((Class<?>) o[1]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertEquals(o[2], screen.isFinishing());
        }
        // 电话链接: 号码在列表里, 点一下复制
        WebViewActivity screen = open(10010, null).get();
        assertTrue(follow(screen, "tel:4008001234"));
        // The tel: link opens a dialog whose lv_items list shows the number; clicking row 0 copies
        // it to the clipboard.
        ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        shadowOf(numbers).performItemClick(0);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4008001234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void addressesThatOnlyContainTelLoadAsPages() {
        WebViewActivity screen = open(10010, null).get();
        // The query contains "tel" only inside "hotel", so the link must load as a page (false)
        // and no number dialog may appear.
        assertFalse(follow(screen, base + "/saasm/school?sid=1&from=hotel"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void starCardBuyCreatesTheOrderAndStartsWeChatPay() throws Exception {
        // Logged in as an account that sees the purchase page, so the page contains a pay('…')
        // call.
        Screens.login("13800000001");
        ActivityController<WebViewActivity> controller = open(20000, HttpEngine.getInstance().getSevenStarIntroUrl());
        WebViewActivity screen = controller.get();
        String html = page(screen);
        // The id lies between "pay('" and the next "')"; for pay('7') the offset of 5 skips pay('
        // and yields 7.
        String id = html.substring(html.indexOf("pay('") + 5, html.indexOf("')", html.indexOf("pay('")));
        // The child name is percent-encoded UTF-8 for 小明; the server is expected to receive it
        // decoded.
        assertTrue(follow(screen, "saasm://payment?id=" + id + "&child_name=%E5%B0%8F%E6%98%8E&child_gender=1&child_birthday=2016-05-01"));
        // Robolectric has no WeChat, so once the order request is answered the screen shows this
        // toast; waitToast waits for the reply to arrive.
        Screens.waitToast("未安装微信或当前微信版本不支持支付功能");
        Map<String, String> sent = server.lastParams("/appc/pay/buystarcardinfo");
        assertEquals(id, sent.get("id"));
        assertEquals("小明", sent.get("child_name"));
        assertTrue(page(screen).contains("pay('" + id + "')")); // 微信未付: 仍是购买页

        // 从微信回来: 页面查支付结果; 返回时告诉调用方已付款
        controller.pause().resume();
        // Resuming makes the screen evaluate monitorResult in the page so that the page itself
        // queries the payment result.
        assertEquals("javascript:monitorResult()", shadowOf(web(screen)).getLastEvaluatedJavascript());
        screen.onBackPressed();
        // After a payment attempt, going back reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void starCardBuyOfflineOrRefusedShowsWhy() {
        Screens.login("13800000002");
        WebViewActivity screen = open(20000, HttpEngine.getInstance().getSevenStarIntroUrl()).get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second attempt; a null active network is
        // what the screen treats as offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        follow(screen, "saasm://payment?id=1&child_name=a&child_gender=1&child_birthday=2016-05-01");
        assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
        // Offline, the screen refuses before sending, so the server has no parameters recorded for
        // the order endpoint.
        assertNull(server.lastParams("/appc/pay/buystarcardinfo"));

        shadowOf(cm).setActiveNetworkInfo(online);
        follow(screen, "saasm://payment?id=1&child_name=a&child_gender=1&child_birthday=2016-05-01");
        // The server refuses this account, which already holds a card, and the screen shows the
        // server's reason.
        Screens.waitToast("您已开通星卡");
    }

    @Test
    public void loginEventReloadsThePageWithTheNewCookie() throws Exception {
        // Opened before any login, so the page offers a login link instead of the purchase button.
        WebViewActivity screen = open(20000, HttpEngine.getInstance().getSevenStarIntroUrl()).get();
        assertTrue(page(screen).contains("href=\"/saasm/index/login\""));
        // Following the login link starts LoginActivity and leaves this screen open to receive the
        // login event.
        follow(screen, base + "/saasm/index/login");
        Screens.login("13800000001");
        EventBus.getDefault().post(new EventMessage<String>(EventMessage.LOGIN_SUCCESS, null));
        // The login event must trigger exactly one reload and no monitorResult call; the refetched
        // page then carries the new session cookie.
        assertEquals(1, shadowOf(web(screen)).getReloadInvocations());
        assertNull(shadowOf(web(screen)).getLastEvaluatedJavascript());
        assertTrue(page(screen).contains("立即开通"));
    }
}
