/*
 * Checks MainActivity's bottom tabs and its back-key handling. open() builds the activity and
 * caches the tab bar and the page container. tap() clicks a tab child and idles the main looper so
 * the page switch has happened before asserting. The credit test follows the login gate: logged
 * out, the credit tab stays put and shows a dialog. The test then drives LoginActivity and hands
 * its result back by hand.
 */
package com.quavonia.www.saas.ui.activity.main;

import static com.quavonia.www.saas.ui.Screens.click;
import static com.quavonia.www.saas.ui.Screens.dialog;
import static com.quavonia.www.saas.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.ui.activity.LoginActivity;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.other.SuperBottomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private SuperBottomView tabs;
    private ViewPager pages;

    @Before
    public void setUp() {
        TestServer.start();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = main.findViewById(R.id.bottom_tab);
        pages = main.findViewById(R.id.vp_fragment_container);
    }

    private void tap(int tab) {
        // Children of the tab bar are the tabs in display order, so index 0 is the first of the
        // three labels.
        tabs.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void creditTabAsksLoggedOutUserToLogInThenShowsIt() {
        open();
        assertEquals("[首页, 额度, 我的]", texts(tabs).toString());
        tap(2);
        assertEquals(2, pages.getCurrentItem());
        // Logged out, tapping tab 1 leaves both the pager and the tab bar on tab 2.
        tap(1);
        // 未登录: 停在原标签, 弹窗去登录
        assertEquals(2, pages.getCurrentItem());
        assertEquals(2, tabs.getCurrentTab());
        assertTrue(texts(dialog()).contains("您还没有登录,请登录!"));
        click(dialog(), "去登录");
        // The login screen is started for a result, and the request code is checked.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10000, login.requestCode);

        // 在登录页用账号密码登录, 登录页把结果交回
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((ViewGroup) screen.findViewById(R.id.tab_login)).getChildAt(1).performClick();
        View pwd = screen.findViewById(R.id.item_user_pwd);
        ((InputEditTxt) ((View) pwd.getParent()).findViewById(R.id.item_user_name)).getEditTxt().setText("13800000003");
        ((InputEditTxt) pwd).getEditTxt().setText("123456");
        screen.findViewById(R.id.bt_login).performClick();
        // Login goes to the stub server, so the test waits until the screen finishes itself.
        TestServer.waitFor(screen::isFinishing);
        // The result is delivered manually with LoginActivity's own code and intent. MainActivity
        // responds by switching to credit tab 1.
        shadowOf(main).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        tap(0);
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void backTwiceExits() {
        open();
        // The first back press only toasts. The second, with no looper time advanced in between,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
