/*
 * Walks the bank-card screens as a user would, against the stub server and its seed accounts.
 * Screens opens activities and finds rows. next builds the screen an activity just started.
 * Results between screens are handed back with receiveResult, because Robolectric does not route
 * them. confirmScreen drives phone verification and the first password entry to reach the confirm
 * screen, which the last two tests share.
 */
package com.quavonia.www.saas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.ui.activity.BankAreaSelectActivity;
import com.quavonia.www.saas.ui.activity.BankBindActivity;
import com.quavonia.www.saas.ui.activity.BankBindPhoneActivity;
import com.quavonia.www.saas.ui.activity.BankCardManageActivity;
import com.quavonia.www.saas.ui.activity.BankConfirmPwdActivity;
import com.quavonia.www.saas.ui.activity.BankListActivity;
import com.quavonia.www.saas.ui.activity.BankSetPwdActivity;
import com.quavonia.www.saas.ui.activity.BankValidatePhoneActivity;
import com.quavonia.www.saas.view.mine.UserEditView;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.other.PasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/** Bank cards, binding a card, and the payment password. */
@RunWith(RobolectricTestRunner.class)
public class BankScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** The screen the activity started last, opened as the user reaches it. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Builds the screen from the very intent the activity started, extras included.
        return Screens.open(cls, Screens.started(from, cls));
    }

    @Test
    public void cardManageListsCardsOrOffersToAddOne() {
        Screens.login("13800000003");
        BankCardManageActivity manage = Screens.open(BankCardManageActivity.class, null);
        // The account logged in at this step has a seeded card, and its row shows the holder.
        View card = Screens.row((RecyclerView) manage.findViewById(R.id.rv_card_manage), "中国工商银行");
        assertTrue(Screens.holds(card, "王五"));
        // No set-payment-password row is offered for this account.
        assertFalse(Screens.holds(manage.findViewById(R.id.rv_card_manage), "设置支付密码"));

        Screens.login("13800000001");
        final BankCardManageActivity empty = Screens.open(BankCardManageActivity.class, null);
        // The card list loads asynchronously. For an account with no card, the add panel replaces
        // the list container.
        TestServer.waitFor(() -> empty.findViewById(R.id.ll_add_card_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.srl_container).getVisibility());
        empty.findViewById(R.id.ll_add_card).performClick();
        assertEquals(BankBindActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindCardThroughAreaBankAndReservedPhone() {
        Screens.login("13800000001");
        BankBindActivity bind = Screens.open(BankBindActivity.class, null);
        bind.findViewById(R.id.item_bank_area).performClick();
        // Peeked, not taken, so next can still reach the screen. It is kept to hand the area
        // result back to this same request.
        Intent areaIntent = shadowOf(bind).peekNextStartedActivity();
        BankAreaSelectActivity area = next(bind, BankAreaSelectActivity.class);
        RecyclerView areas = (RecyclerView) area.findViewById(R.id.rv_bank_area_select);
        Screens.row(areas, "广东省").performClick();
        Screens.row(areas, "广州市").performClick();
        // Picking a city finishes the area screen. Its result is delivered by hand on the next
        // line.
        assertTrue(area.isFinishing());
        shadowOf(bind).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        // The chosen province and city are shown joined in the area field.
        assertEquals("广东省广州市", ((UserEditView) bind.findViewById(R.id.item_bank_area)).getEditTxt());

        bind.findViewById(R.id.item_bank_name).performClick();
        Intent bankIntent = shadowOf(bind).peekNextStartedActivity();
        BankListActivity banks = next(bind, BankListActivity.class);
        RecyclerView bankList = (RecyclerView) banks.findViewById(R.id.rv_bank_select);
        // Looked up first, so the list has been filled when its request is checked.
        Screens.row(bankList, "广州银行");
        // 按所选地区列出: 别处的地方银行不在其中
        assertEquals("440100", server.lastParams("/rop/account/getBankList").get("citycode"));
        assertFalse(Screens.holds(bankList, "北京银行"));
        Screens.row(bankList, "中国工商银行").performClick();
        shadowOf(bind).receiveResult(bankIntent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());

        ((UserEditView) bind.findViewById(R.id.item_bank_card)).setEditTxt("6222020200009876543");
        // With area, bank and card number filled, next leads to the reserved-phone screen.
        bind.findViewById(R.id.tv_next).performClick();
        BankBindPhoneActivity phone = next(bind, BankBindPhoneActivity.class);
        ((InputEditTxt) phone.findViewById(R.id.item_user_phone)).setInputTxt("13800000001");
        Screens.sendCode(phone.findViewById(R.id.bt_verify_code));
        // The server records each code it sends. The test waits for it and enters it as the user
        // would.
        TestServer.waitFor(() -> server.lastSmsCode("13800000001") != null);
        ((InputEditTxt) phone.findViewById(R.id.item_verify_code)).setInputTxt(server.lastSmsCode("13800000001"));
        phone.findViewById(R.id.tv_next).performClick();
        // A successful phone check leads on to setting the payment password.
        next(phone, BankSetPwdActivity.class);

        // The new card now appears, with a row offering to set the payment password, which starts
        // phone validation first.
        BankCardManageActivity manage = Screens.open(BankCardManageActivity.class, null);
        RecyclerView cards = (RecyclerView) manage.findViewById(R.id.rv_card_manage);
        Screens.row(cards, "中国工商银行");
        Screens.row(cards, "设置支付密码").findViewById(R.id.tv_set_pay_pwd).performClick();
        assertEquals(BankValidatePhoneActivity.class.getName(),
                shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void provinceWhoseCitiesFailToLoadIsNotReturnedAsACity() {
        // Opened without login. The first row lookup makes sure the provinces have loaded.
        BankAreaSelectActivity area = Screens.open(BankAreaSelectActivity.class, null);
        RecyclerView areas = (RecyclerView) area.findViewById(R.id.rv_bank_area_select);
        Screens.row(areas, "广东省");
        // From here on, the cities request fails to connect.
        TestServer.unreachable();
        Screens.row(areas, "广东省").performClick();
        // Waits until the loading dialog of the failed request is dismissed.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestServer.reachable();
        // With the server back, the second tap loads the cities instead of returning the province
        // as the result.
        Screens.row(areas, "广东省").performClick();
        assertFalse(area.isFinishing());
        Screens.row(areas, "广州市");
    }

    /** Verify the phone, set a password, confirm it: the first entry is what the server keeps. */
    private BankConfirmPwdActivity confirmScreen() {
        Screens.login("13800000002");
        BankValidatePhoneActivity validate = Screens.open(BankValidatePhoneActivity.class, null);
        ((InputEditTxt) validate.findViewById(R.id.item_user_phone)).setInputTxt("13800000002");
        Screens.sendCode(validate.findViewById(R.id.bt_verify_code));
        TestServer.waitFor(() -> server.lastSmsCode("13800000002") != null);
        ((InputEditTxt) validate.findViewById(R.id.item_verify_code)).setInputTxt(server.lastSmsCode("13800000002"));
        validate.findViewById(R.id.tv_next).performClick();
        BankSetPwdActivity set = next(validate, BankSetPwdActivity.class);
        // The confirm screen is started once six digits are typed on the set screen.
        Screens.type((PasswordView) set.findViewById(R.id.pv_pwd), "246810", false);
        BankConfirmPwdActivity confirm = next(set, BankConfirmPwdActivity.class);
        return confirm;
    }

    @Test
    public void paymentPasswordSetAfterPhoneCheck() {
        final BankConfirmPwdActivity confirm = confirmScreen();
        Screens.type((PasswordView) confirm.findViewById(R.id.pv_pwd), "246810", true);
        // Setting the password is a server call. The screen closes with RESULT_OK once the reply
        // arrives.
        TestServer.waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveDigitsOrAMismatchAreRefused() {
        BankConfirmPwdActivity confirm = confirmScreen();
        PasswordView pwd = (PasswordView) confirm.findViewById(R.id.pv_pwd);
        Screens.type(pwd, "24681", true);
        // Five digits are refused before any comparison, and they stay in the field. The next "3"
        // makes 246813: six digits, but different from 246810.
        assertEquals("请输入六位密码", ShadowToast.getTextOfLatestToast());
        Screens.type(pwd, "3", true);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatch clears the field and keeps the screen open, and no set-password request
        // reaches the server.
        assertEquals("", pwd.getPassword());
        assertFalse(confirm.isFinishing());
        assertNull(server.lastParams("/appc/credit/setpwd"));
    }
}
