/*
 * Covers the login pager, the settings screen and the about screen under Robolectric against a
 * stub server started before each test. Login tests find each pager page by a view only that page
 * holds, type into its InputEditTxt fields, and complete the flows with the SMS and image codes
 * the server reports issuing, using LoginState's send count to know a code request finished.
 * Settings tests check the screen and extras each row starts, and that logging out clears
 * UserSession, posts an EventBus event and returns key_common_boolean. About tests set the
 * server's version pair before building the activity and then wait for the version row to show the
 * check's result.
 */
package com.quavonia.www.saas.ui.activity;

import static com.quavonia.www.saas.ui.Screens.myInfo;
import static com.quavonia.www.saas.ui.Screens.newPhone;
import static com.quavonia.www.saas.ui.Screens.sendCode;
import static com.quavonia.www.saas.ui.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.manager.LoginState;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.Screens;
import com.quavonia.www.saas.util.Md5Utils;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.other.VerifyCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * Login, settings and about screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Besides lastParams, this server reports the last SMS code per phone and the last image code,
     * which the login tests type back in.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** The login pager's page holding this view. */
    private static View page(LoginActivity a, int id) {
        // Only pages currently attached as ViewPager children are searched; a page that has not
        // been created yet ends in the AssertionError.
        for (int i = 0; i < a.vpLogin.getChildCount(); i++) {
            if (a.vpLogin.getChildAt(i).findViewById(id) != null) {
                return a.vpLogin.getChildAt(i);
            }
        }
        throw new AssertionError("page not shown");
    }

    private static InputEditTxt input(View page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void quickLoginByCodeSavesSessionPostsEventAndCloses() {
        String phone = newPhone();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View quick = page(a, R.id.bt_verify_code);
        VerifyCodeView send = quick.findViewById(R.id.bt_verify_code);
        // With an incomplete number, sending must not start the countdown, and login must show the
        // phone error toast.
        input(quick, R.id.item_user_name).getEditTxt().setText("1380013");
        sendCode(send);
        assertFalse(send.isCounting());
        input(quick, R.id.item_verify_code).getEditTxt().setText("123456");
        a.btLogin.performClick();
        assertEquals(a.getString(R.string.login_input_phone_error), ShadowToast.getTextOfLatestToast());

        input(quick, R.id.item_user_name).getEditTxt().setText(phone);
        sendCode(send);
        assertTrue(send.isCounting());
        // A send count of 1 shows the code request finished, so lastSmsCode holds the code issued
        // for this phone.
        TestServer.waitFor(() -> LoginState.getInstance().getSendCount() == 1);
        input(quick, R.id.item_verify_code).getEditTxt().setText(server.lastSmsCode(phone));
        // The collector is registered only around the login click, so it records just the events
        // that login posts.
        Screens.Events events = new Screens.Events();
        EventBus.getDefault().register(events);
        a.btLogin.performClick();
        TestServer.waitFor(a::isFinishing);
        EventBus.getDefault().unregister(events);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(events.got.contains(EventMessage.LOGIN_SUCCESS));
        assertTrue(UserSession.getInstance().isLoggedIn());
        // myInfo() reads the stored profile after login; its phone must be the number that just
        // logged in.
        assertEquals(phone, myInfo().phone);
    }

    @Test
    public void imageCaptchaShowsFromThirdSendAndGoesWithTheCodes() {
        String phone = newPhone();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View quick = page(a, R.id.bt_verify_code);
        VerifyCodeView send = quick.findViewById(R.id.bt_verify_code);
        InputEditTxt captcha = input(quick, R.id.item_img_verify_code);
        input(quick, R.id.item_user_name).getEditTxt().setText(phone);
        // Three sends, each followed by idling the main looper for 61 seconds so the countdown
        // ends and the button can send again; the image field is hidden before each of these
        // sends.
        for (int i = 1; i <= 3; i++) {
            final int count = i;
            assertEquals(View.GONE, captcha.getVisibility());
            sendCode(send);
            TestServer.waitFor(() -> LoginState.getInstance().getSendCount() == count);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        // From the third send on, the image captcha is shown and its picture is loaded from the
        // server.
        assertEquals(View.VISIBLE, captcha.getVisibility());
        ImageView image = captcha.findViewById(R.id.iv_right_img_code);
        TestServer.waitFor(() -> image.getDrawable() != null);
        // The third SMS code is kept so the test can prove that the fourth send issued a new one.
        String third = server.lastSmsCode(phone);

        // Once the captcha is shown, sending without an image code is refused with a toast.
        sendCode(send);
        assertEquals(a.getString(R.string.login_input_img_code_error), ShadowToast.getTextOfLatestToast());
        Drawable first = image.getDrawable();
        // Tapping the image loads a new captcha; the wait compares drawable identity, so any fresh
        // drawable counts.
        image.performClick();
        TestServer.waitFor(() -> image.getDrawable() != first);
        // The image code the server issued last is what unlocks the fourth send.
        captcha.getEditTxt().setText(server.lastImageCode());
        sendCode(send);
        TestServer.waitFor(() -> LoginState.getInstance().getSendCount() == 4);
        assertNotEquals(third, server.lastSmsCode(phone));
        input(quick, R.id.item_verify_code).getEditTxt().setText(server.lastSmsCode(phone));
        a.btLogin.performClick();
        TestServer.waitFor(a::isFinishing);
        // The image code is also sent with the login request, as imgcode.
        assertEquals(server.lastImageCode(), server.lastParams("/appc/public/LoginDynamic").get("imgcode"));
    }

    @Test
    public void passwordLoginSendsMd5RefusesWrongPasswordAndOpensProtocol() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The protocol link opens the web view with type 10000.
        a.llProtocol.performClick();
        assertEquals(10000, started(a, WebViewActivity.class).getIntExtra("key_common_type", 0));

        // The second tab switches the pager to the password page.
        a.tabLogin.getChildAt(1).performClick();
        View pwdPage = page(a, R.id.item_user_pwd);
        input(pwdPage, R.id.item_user_name).getEditTxt().setText("13800000002");
        // A wrong password gets the server's refusal toast; the screen stays open and no session
        // is saved.
        input(pwdPage, R.id.item_user_pwd).getEditTxt().setText("654321");
        a.btLogin.performClick();
        Screens.waitToast("手机号或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());

        input(pwdPage, R.id.item_user_pwd).getEditTxt().setText("123456");
        a.btLogin.performClick();
        TestServer.waitFor(a::isFinishing);
        assertTrue(UserSession.getInstance().isLoggedIn());
        // The password goes to the server as the MD5 of the typed text, under pw.
        assertEquals(Md5Utils.md5("123456"), server.lastParams("/appc/public/Login").get("pw"));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLogOut() {
        // This account is newly created by code login; its password row shows my_setting_pwd,
        // unlike the seed account in the next test, which shows my_modify_pwd.
        Screens.loginByCode(server, newPhone());
        HMyInfoEntity.MyInfo info = myInfo();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("key_common_entity", info)).setup().get();
        assertEquals(info.phone, text(a.itemAccountModify, R.id.tv_content));
        assertEquals(a.getString(R.string.my_setting_pwd), text(a.itemEditPwd, R.id.tv_title));

        a.itemMyInfo.performClick();
        HMyInfoEntity.MyInfo passed = (HMyInfoEntity.MyInfo) started(a, MyInfoActivity.class).getSerializableExtra("key_common_entity");
        assertEquals(info.phone, passed.phone);
        a.itemAccountModify.performClick();
        // Account modify receives the profile's oldphone field, not phone.
        assertEquals(info.oldphone, started(a, MyAccountModifyActivity.class).getStringExtra("key_common_string"));
        a.itemEditPwd.performClick();
        // The password row passes type 1 for this account.
        assertEquals(1, started(a, SettingPwdActivity.class).getIntExtra("key_common_type", 0));
        a.itemServiceProtocol.performClick();
        assertEquals(10004, started(a, WebViewActivity.class).getIntExtra("key_common_type", 0));

        Screens.Events events = new Screens.Events();
        EventBus.getDefault().register(events);
        // Logout asks for confirmation, and the right button confirms it; the screen then
        // finishes, clears the session and posts LOGOUT.
        a.tvLogout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        EventBus.getDefault().unregister(events);
        assertTrue(a.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(events.got.contains(EventMessage.LOGOUT));
        // The default here is true, so a result with no key_common_boolean extra would fail this
        // check.
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("key_common_boolean", true));
    }

    @Test
    public void settingsLogOutAfterPasswordChange() {
        Screens.login("13800000001");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("key_common_entity", myInfo())).setup().get();
        assertEquals(a.getString(R.string.my_modify_pwd), text(a.itemEditPwd, R.id.tv_title));
        a.itemEditPwd.performClick();
        // For this account the password row starts its screen for result; a RESULT_OK from it logs
        // out and finishes, returning key_common_boolean true, with a default of false so a
        // missing extra fails.
        Intent pwd = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pwd, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("key_common_boolean", false));
    }

    @Test
    public void aboutShowsVersionAndOffersTheUpgrade() {
        // The pair set here yields an optional upgrade: the dialog's right button starts the
        // download.
        server.setAppVersion(2, 1);
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The current version row shows "V" followed by MyApplication.channelId.
        assertEquals("V" + MyApplication.channelId, text(a.itemCurrentVersion, R.id.tv_content));
        TestServer.waitFor(() -> "有新版".equals(text(a.itemNewVersion, R.id.tv_content)));
        a.itemNewVersion.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download is an ACTION_VIEW intent whose URL ends in the apk path.
        assertTrue(download.getDataString(), download.getDataString().endsWith("/download/saas.apk"));
    }

    @Test
    public void forcedUpgradeOffersOnlyUpgradeAndNoneShowsNoNewVersion() {
        // With this pair the upgrade is forced: the right button is hidden and the left button
        // starts the download.
        server.setAppVersion(3, 3);
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TestServer.waitFor(() -> "有新版".equals(text(a.itemNewVersion, R.id.tv_content)));
        a.itemNewVersion.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_right_btn).getVisibility());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

        // The version is changed before a second activity is built, since each screen shows the
        // version reply it got after setup; with this pair no update is offered, and tapping the
        // row starts nothing.
        server.setAppVersion(1, 1);
        AboutUsActivity b = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TestServer.waitFor(() -> "无新版".equals(text(b.itemNewVersion, R.id.tv_content)));
        b.itemNewVersion.performClick();
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
