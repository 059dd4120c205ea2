/*
 * Checks the home tab of MainActivity against the stub server's index answer. It covers the
 * banner, the buy-card and repay rows, the scan button and the rights grid, where the server's
 * first right is moved to the wide cell. Accounts in different card states lead to purchase, bill,
 * scan, credit-tab or activation screens. Further tests check reloads on the login event and on
 * pull-to-refresh, and the optional and forced upgrade dialogs. Each open() builds a fresh
 * MainActivity, so a second login in one test needs its own open().
 */
package com.quavonia.www.saas.ui.fragment;

import static com.quavonia.www.saas.ui.Screens.click;
import static com.quavonia.www.saas.ui.Screens.dialog;
import static com.quavonia.www.saas.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.Screens;
import com.quavonia.www.saas.ui.activity.ActiveAccountActivity;
import com.quavonia.www.saas.ui.activity.BillDetailActivity;
import com.quavonia.www.saas.ui.activity.ScanningActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** Main screen on its home tab, once /appc/index has answered (the rights grid holds the server's list). */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rights = main.findViewById(R.id.rv_home);
        // With the stub's default list the grid holds 7 cells, so any other count means the index
        // hasn't loaded yet.
        TestServer.waitFor(() -> rights.getChildCount() == 7);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /** The rights cell at this position (4 is the wide one with the action button). */
    private View right(int position) {
        // findViewByPosition returns only cells that are laid out. All 7 are, once open() has
        // returned.
        return ((RecyclerView) view(R.id.rv_home)).getLayoutManager().findViewByPosition(position);
    }

    private Intent started(Class<?> screen, int requestCode) {
        return Screens.startedForResult(main, screen, requestCode);
    }

    private void clickBanner() {
        // The banner's first child is its ViewPager, and clicking its first page opens what that
        // banner links to.
        ViewPager pages = (ViewPager) ((ViewGroup) view(R.id.banner_home)).getChildAt(0);
        pages.getChildAt(0).performClick();
    }

    @Test
    public void withoutCardShowsStarCardsAndTapsOpenPurchasePage() {
        open();
        assertEquals(View.VISIBLE, view(R.id.iv_buy_card).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_repay_parent).getVisibility());
        // 首项移到第 5 格 (占两列), 未购卡时按钮去购买
        assertEquals("免息分期", ((TextView) right(4).findViewById(R.id.tv_title)).getText().toString());
        view(R.id.iv_buy_card).performClick();
        Intent web = started(WebViewActivity.class, 10004);
        assertEquals(20000, web.getIntExtra("key_common_type", 0));
        assertTrue(web.getStringExtra("key_common_string").endsWith("/saasm/sevenstar/introduce?id=1"));
        clickBanner();
        started(WebViewActivity.class, 10004);
        click(right(4), "去购买");
        started(WebViewActivity.class, 10004);
        right(0).performClick();
        // Right 0 opens its detail page with type=5 on the URL.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("key_common_string").endsWith("rightsdetail?type=5"));
        // The scan button in the header is hidden until the user has a card.
        assertEquals(View.GONE, view(R.id.header_home).findViewById(R.id.fl_right).getVisibility());
    }

    @Test
    public void fewRightsAreAllShownWithTheFirstLast() {
        // keepRights(3) trims the server list. With 3 rights all are shown and the first one goes
        // last, at position 2.
        server.keepRights(3);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rights = main.findViewById(R.id.rv_home);
        TestServer.waitFor(() -> rights.getChildCount() == 3);
        assertEquals("免息分期", ((TextView) right(2).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void activeCardShowsRepayRowAndTapsOpenBillScanAndCreditTab() {
        Screens.login("13800000003");
        open();
        assertTrue(main.isLoggedIn());
        assertEquals(View.GONE, view(R.id.iv_buy_card).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_repay_parent).getVisibility());
        // The third text of the repay row is the amount due, with two decimals.
        assertTrue(texts(view(R.id.rl_repay_parent)).get(2).matches("应还款\\d+\\.\\d\\d元"));
        view(R.id.rl_repay_parent).performClick();
        // The bill screen is started for a result with a key_common_id containing "-".
        assertTrue(started(BillDetailActivity.class, 10003).getStringExtra("key_common_id").contains("-"));
        view(R.id.header_home).findViewById(R.id.fl_right).performClick();
        assertEquals(ScanningActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // For an active card the wide cell's button switches the pager to the credit tab, index 1.
        click(right(4), "查看额度");
        assertEquals(1, ((ViewPager) view(R.id.vp_fragment_container)).getCurrentItem());
    }

    @Test
    public void cardToActivateOrExpiringGoesToActivation() {
        // This account's card still needs activation, so the banner and the wide cell both start
        // ActiveAccountActivity.
        Screens.login("13800000002");
        open();
        clickBanner();
        started(ActiveAccountActivity.class, 10002);
        click(right(4), "去激活");
        started(ActiveAccountActivity.class, 10002);

        Screens.login("13800000004");
        open();
        // For this account the scan button asks to reactivate instead of opening the scanner.
        view(R.id.header_home).findViewById(R.id.fl_right).performClick();
        click(dialog(), "重新激活");
        started(ActiveAccountActivity.class, 10002);
    }

    @Test
    public void reloadsOnLoginEventAndOnPull() {
        open();
        Screens.login("13800000003");
        // Logging in alone doesn't refresh the page. The LOGIN_SUCCESS event does, and the repay
        // row then appears.
        EventBus.getDefault().post(new EventMessage<>(EventMessage.LOGIN_SUCCESS, null));
        TestServer.waitFor(() -> view(R.id.rl_repay_parent).getVisibility() == View.VISIBLE);
        assertTrue(main.isLoggedIn());

        UserSession.getInstance().logout();
        ((SmartRefreshLayout) view(R.id.refresh_home)).autoRefresh();
        // One second of looper time lets the refresh start its reload. After logout the page falls
        // back to the no-card layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> view(R.id.rl_repay_parent).getVisibility() == View.GONE);
        // 退出登录后额度不再算激活
        assertFalse(main.isLoggedIn());
        assertEquals(View.VISIBLE, view(R.id.iv_buy_card).getVisibility());
    }

    @Test
    public void newVersionAsksToUpgradeLaterOrForcesIt() {
        // When the second argument equals the installed versionCode, the dialog offers "稍后提醒", and
        // choosing it closes the dialog.
        server.setAppVersion(MyApplication.versionCode + 1, MyApplication.versionCode);
        open();
        TestServer.waitFor(() -> dialog() != null);
        assertTrue(texts(dialog()).contains("稍后提醒"));
        click(dialog(), "稍后提醒");
        assertNull(dialog());

        // When both arguments exceed the installed versionCode, there is no later option.
        server.setAppVersion(MyApplication.versionCode + 1, MyApplication.versionCode + 1);
        open();
        TestServer.waitFor(() -> dialog() != null);
        assertFalse(texts(dialog()).contains("稍后提醒"));
        click(dialog(), "马上升级");
        // "马上升级" opens the APK download URL, and the dialog stays up.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/download/saas.apk"));
        assertTrue(dialog() != null);
    }
}
