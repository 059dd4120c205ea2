/*
 * Checks the "我的" tab of MainActivity for a logged-out user, for logged-in users and for switching
 * servers. Logged out, each personal row starts LoginActivity, while "about us" and the service
 * phone work without login. Logged in, the rows open their screens with the user's data, bank
 * cards are refused until credit is approved, and logout needs confirmation. Login and logout
 * events reload both this tab and the home tab. Holding the header for 8 seconds opens the
 * environment switch.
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

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.Screens;
import com.quavonia.www.saas.ui.activity.AboutUsActivity;
import com.quavonia.www.saas.ui.activity.BankCardManageActivity;
import com.quavonia.www.saas.ui.activity.LoginActivity;
import com.quavonia.www.saas.ui.activity.MyAccountActivity;
import com.quavonia.www.saas.ui.activity.MyInfoActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Main screen on its "我的" tab. */
    private void open() {
        // The third tab is "我的". Idling the looper applies the page switch before views are read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_tab)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String name() {
        return ((TextView) view(R.id.tv_user_name)).getText().toString();
    }

    private Intent started(Class<?> screen, int requestCode) {
        return Screens.startedForResult(main, screen, requestCode);
    }

    @Test
    public void loggedOutAsksToLogInForPersonalRows() {
        open();
        assertTrue(texts(view(R.id.rl_my_header)).contains("您好，请登录"));
        assertEquals(View.GONE, view(R.id.tv_logout).getVisibility());
        // Each click is checked straight away, so every row is matched to the login launch it
        // caused.
        for (int row : new int[]{R.id.item_my_info, R.id.item_account_security, R.id.item_card_manage,
                R.id.item_service_protocol, R.id.iv_go_login}) {
            view(row).performClick();
            started(LoginActivity.class, 10000);
        }
        view(R.id.item_about_us).performClick();
        Screens.started(main, AboutUsActivity.class);
        view(R.id.item_service_phone).performClick();
        // Clicking the number in the dialog copies it to the clipboard, which is then read back.
        click(dialog(), "400-000-0000");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-000-0000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loggedInShowsUserAndRowsOpenTheirScreens() {
        Screens.login("13800000003");
        open();
        // The user info loads asynchronously, so the test waits for the name and the login state
        // together.
        TestServer.waitFor(() -> "王五".equals(name()) && main.isLoggedIn());
        assertEquals(View.VISIBLE, view(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_welcome).getVisibility());
        view(R.id.item_my_info).performClick();
        // MyInfoActivity is started for a result and receives the loaded user entity.
        HMyInfoEntity.MyInfo info = (HMyInfoEntity.MyInfo) started(MyInfoActivity.class, 10001).getSerializableExtra("key_common_entity");
        assertEquals("王五", info.name);
        view(R.id.item_account_security).performClick();
        Screens.started(main, MyAccountActivity.class);
        view(R.id.item_card_manage).performClick();
        Screens.started(main, BankCardManageActivity.class);
        view(R.id.item_service_protocol).performClick();
        // The service protocol row opens a page with type 10009.
        assertEquals(10009, shadowOf(main).getNextStartedActivity().getIntExtra("key_common_type", 0));
    }

    @Test
    public void bankCardsWaitForActiveCredit() {
        // This account's credit isn't approved, so the card row only shows a dialog and starts
        // nothing.
        Screens.login("13800000002");
        open();
        TestServer.waitFor(() -> "李四".equals(name()));
        view(R.id.item_card_manage).performClick();
        assertTrue(texts(dialog()).contains("您还没有通过授信，请先通过授信审核!"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutAfterConfirmingAndLoginEventShowTheRightState() {
        open();
        Screens.login("13800000003");
        // The event reloads both tabs. The wait covers the user name and the home tab hiding the
        // buy-card button.
        EventBus.getDefault().post(new EventMessage<>(EventMessage.LOGIN_SUCCESS, null));
        // 用户页和首页都按登录重新加载
        TestServer.waitFor(() -> "王五".equals(name()) && view(R.id.iv_buy_card).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(R.id.tv_logout).getVisibility());

        view(R.id.tv_logout).performClick();
        // "再看看" cancels, so the session survives.
        click(dialog(), "再看看");
        assertTrue(UserSession.getInstance().isLoggedIn());
        view(R.id.tv_logout).performClick();
        assertTrue(texts(dialog()).contains("是否退出登录?"));
        // "去意已决" logs out. The welcome text returns here, and the home tab reloads to its no-card
        // state.
        click(dialog(), "去意已决");
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, view(R.id.tv_welcome).getVisibility());
        // 首页收到退出事件后重新加载: 回到未购卡的样子
        TestServer.waitFor(() -> view(R.id.iv_buy_card).getVisibility() == View.VISIBLE);
    }

    @Test
    public void eightSecondPressOnHeaderSwitchesServer() {
        Screens.login("13800000003");
        open();
        View header = view(R.id.rl_my_header);
        long down = SystemClock.uptimeMillis();
        header.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Lifting the finger after 7 seconds shows nothing.
        header.dispatchTouchEvent(MotionEvent.obtain(down, down + 7000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(dialog());

        header.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding for 8 seconds with no ACTION_UP opens the environment dialog while the finger is
        // still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(texts(dialog()).contains("正式环境"));
        // Choosing the test environment stores dev_type 2 and logs the user out. It then starts
        // LoginActivity for a result.
        click(dialog(), "测试环境");
        assertEquals(2, PreferenceUtils.getInt("dev_type", 0));
        assertFalse(UserSession.getInstance().isLoggedIn());
        started(LoginActivity.class, 10000);
    }
}
