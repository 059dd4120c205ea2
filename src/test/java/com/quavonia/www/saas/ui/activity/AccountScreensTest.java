/*
 * Exercises the account screens under Robolectric against a fresh stub server per test, mostly
 * through widgets that the activities expose as fields. Server replies arrive asynchronously, so
 * every step that depends on the network polls with TestServer.waitFor or Screens.waitToast before
 * asserting. SMS codes that a screen requests are read back from the server with lastSmsCode and
 * typed into the form. Some tests log in by code with a new phone, which has no password yet;
 * others use the fixed account 13800000001, whose accepted old password here is 123456.
 */
package com.quavonia.www.saas.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.manager.ImagePicker;
import com.quavonia.www.saas.ui.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Account screens against the stub server: account security, phone change, login
 * password, my info, register.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void registerScreenOpens() {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The first child of the content root is the inflated layout; its first child is expected
        // to be the title text.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("注册", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void accountSecurityShowsPhoneAndSetPasswordHint() {
        // A new phone logged in by code has no password, so the password row shows with the hint
        // to set one; the fixed account, which has a password, hides that row.
        final String phone = Screens.newPhone();
        Screens.loginByCode(server, phone);
        final MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The phone fills in only after the info request returns, hence the wait.
        TestServer.waitFor(() -> phone.equals(a.itemUserPhone.getEditTxt()));
        assertEquals(View.VISIBLE, a.itemUserPwd.getVisibility());
        assertEquals("设置密码", ((TextView) a.itemUserPwd.findViewById(R.id.tv_content)).getHint().toString());

        Screens.login("13800000001");
        final MyAccountActivity b = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TestServer.waitFor(() -> "13800000001".equals(b.itemUserPhone.getEditTxt()));
        assertEquals(View.GONE, b.itemUserPwd.getVisibility());
    }

    /**
     * Both extras carry the same phone. The method requests a code and waits until the server has
     * recorded one, so the caller can type it straight away.
     */
    private MyAccountModifyActivity openModify(String phone) {
        Intent intent = new Intent().putExtra("key_common_string", phone).putExtra("key_common_string_two", phone);
        MyAccountModifyActivity modify = Robolectric.buildActivity(MyAccountModifyActivity.class, intent).setup().get();
        Screens.sendCode(modify.btVerifyCode);
        TestServer.waitFor(() -> server.lastSmsCode(phone) != null);
        return modify;
    }

    @Test
    public void changePhoneVerifiesOldNumberThenSavesNewOne() {
        final String old = Screens.newPhone();
        final String fresh = Screens.newPhone();
        Screens.loginByCode(server, old);
        MyAccountModifyActivity modify = openModify(old);
        assertTrue(modify.tvTelDesc.getText().toString().contains(old));
        modify.itemVerifyCode.getEditTxt().setText(server.lastSmsCode(old));
        modify.tvNext.performClick();
        final ShadowActivity shadowModify = shadowOf(modify);
        // peek leaves the started intent in place; the following get consumes it.
        TestServer.waitFor(() -> shadowModify.peekNextStartedActivityForResult() != null);
        Intent next = shadowModify.getNextStartedActivityForResult().intent;
        assertEquals(MyAccountSettingActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the first step started, so it receives exactly what the old-number
        // check passed on.
        final MyAccountSettingActivity setting = Robolectric.buildActivity(MyAccountSettingActivity.class, next).setup().get();
        setting.itemNewPhone.getEditTxt().setText(fresh);
        Screens.sendCode(setting.btVerifyCode);
        TestServer.waitFor(() -> server.lastSmsCode(fresh) != null);
        setting.itemVerifyCode.getEditTxt().setText(server.lastSmsCode(fresh));
        setting.tvNext.performClick();
        TestServer.waitFor(setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals("修改账号成功,请重新登录!", ShadowToast.getTextOfLatestToast());

        // Robolectric does not route results between separately built activities, so the setting
        // screen's OK is delivered to the first step by hand.
        shadowModify.receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowModify.getResultCode());
        // The server now reports the new number for the logged-in user.
        assertEquals(fresh, Screens.myInfo().phone);
    }

    @Test
    public void oldPhoneCheckRefusesWrongCodeAndOffersServiceCall() {
        String old = Screens.newPhone();
        Screens.loginByCode(server, old);
        MyAccountModifyActivity modify = openModify(old);
        // Picks a code that is certain to differ from the one sent: 111111 if the real code is
        // 000000, otherwise 000000.
        modify.itemVerifyCode.getEditTxt().setText("000000".equals(server.lastSmsCode(old)) ? "111111" : "000000");
        modify.tvNext.performClick();
        Screens.waitToast("验证码错误");
        assertNull(shadowOf(modify).getNextStartedActivity());

        // The "code failed" link opens a dialog; its right button opens a menu whose first row
        // dials the service number.
        modify.tvVerifyCodeFailed.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        menu.performItemClick(null, 0, 0);
        Intent dial = shadowOf(modify).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + modify.getString(R.string.common_service_phone_number), dial.getDataString());
    }

    @Test
    public void firstLoginPasswordIsSetAndLogsIn() {
        String phone = Screens.newPhone();
        Screens.loginByCode(server, phone);
        // Type 1 sets a first password and hides the old-password row; type 2 below changes an
        // existing password and shows it.
        Intent intent = new Intent().putExtra("key_common_type", 1);
        SettingPwdActivity a = Robolectric.buildActivity(SettingPwdActivity.class, intent).setup().get();
        assertEquals(View.GONE, a.itemOldPwd.getVisibility());
        a.itemNewPwd.getEditTxt().setText("abc123");
        a.itemConfirmPwd.getEditTxt().setText("abc123");
        a.tvNext.performClick();
        TestServer.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(a.getString(R.string.my_setting_pwd_success), ShadowToast.getTextOfLatestToast());
        // Logs in with the new password as the final check.
        Screens.login(phone, "abc123");
    }

    @Test
    public void passwordIsChangedWithTheOldOneAndMismatchesAreRefused() {
        Screens.login("13800000001");
        Intent intent = new Intent().putExtra("key_common_type", 2);
        SettingPwdActivity a = Robolectric.buildActivity(SettingPwdActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, a.itemOldPwd.getVisibility());
        a.itemOldPwd.getEditTxt().setText("654321");
        a.itemNewPwd.getEditTxt().setText("abc123");
        // The confirmation differs from the new password, and the screen refuses locally with an
        // immediate toast, without waiting on the server.
        a.itemConfirmPwd.getEditTxt().setText("abc124");
        a.tvNext.performClick();
        assertEquals(a.getString(R.string.my_pwd_not_equal), ShadowToast.getTextOfLatestToast());
        a.itemConfirmPwd.getEditTxt().setText("abc123");
        a.tvNext.performClick();
        // With matching fields the request goes out, the server rejects the old password, and the
        // screen stays open.
        Screens.waitToast("原密码错误");
        assertFalse(a.isFinishing());
        a.itemOldPwd.getEditTxt().setText("123456");
        a.tvNext.performClick();
        TestServer.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Screens.login("13800000001", "abc123");
    }

    private static File image(String name) throws Exception {
        // A temporary .png holding a few bytes that begin like a PNG header, enough for the screen
        // to pick and upload.
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }

    /** Picks row `row` of the photo dialog; returns the picker intent the screen started. */
    private static ShadowActivity.IntentForResult pickPhoto(MyInfoActivity a, int row) {
        // Tapping the avatar row opens a list dialog: row 0 takes a photo and row 1 opens the
        // gallery.
        a.rlUserParent.performClick();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        rows.performItemClick(null, row, row);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void myInfoSavesAvatarNicknameAndSex() throws Exception {
        Screens.loginByCode(server, Screens.newPhone());
        Intent intent = new Intent().putExtra("key_common_entity", Screens.myInfo());
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        // Permissions are granted up front so picking a photo starts the picker intents instead of
        // asking for permissions.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View save = a.mHeader.findViewById(R.id.fl_right);
        // Save stays hidden until something has changed.
        assertEquals(View.GONE, save.getVisibility());

        ShadowActivity.IntentForResult camera = pickPhoto(a, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera exists here, so a file is placed at the path the picker expects before the
        // camera result is delivered.
        image("camera").renameTo(new File(ImagePicker.getInstance(a).getPicker().getPhotoPath()));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, save.getVisibility());

        ShadowActivity.IntentForResult gallery = pickPhoto(a, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("gallery"))));

        a.itemNickname.setEditTxt("小明");
        a.itemSex.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) picker.findViewById(R.id.pickerview_wheels)).getChildAt(0)).setValue(2);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("女", a.itemSex.getEditTxt());

        save.performClick();
        TestServer.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        HMyInfoEntity.MyInfo saved = Screens.myInfo();
        assertEquals("小明", saved.name);
        assertEquals(2, saved.sex);
        // The address is the failure message, so a mismatch shows what was saved.
        assertTrue(saved.headimgurl, saved.headimgurl.contains("/upload/"));
    }

    @Test
    public void myInfoWithoutPassedInfoStillOffersSave() {
        // Null info is passed explicitly; editing the nickname must still reveal the save button.
        Intent intent = new Intent().putExtra("key_common_entity", (HMyInfoEntity.MyInfo) null);
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        a.itemNickname.setEditTxt("小红");
        assertEquals(View.VISIBLE, a.mHeader.findViewById(R.id.fl_right).getVisibility());
    }
}
