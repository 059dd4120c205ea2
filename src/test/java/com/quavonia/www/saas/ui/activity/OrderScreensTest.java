/*
 * Drives the scan, order and instalment payment screens against the stub server, which is
 * restarted before each test, and checks what each screen shows, starts or toasts. order() opens
 * OrderActivity for a pay code id and returns once the price has loaded. instalment() builds on
 * it: it picks the first plan and rebuilds the OrderPayActivity from the intent that OrderActivity
 * started. payWith and typePassword act on whichever PayWayDialog or PayDialog is showing, so they
 * must follow a pay button click, in that order. Every test logs in first, because the stub's
 * answers depend on the account.
 */
package com.quavonia.www.saas.ui.activity;

import static com.quavonia.www.saas.ui.Screens.dialog;
import static com.quavonia.www.saas.ui.Screens.row;
import static com.quavonia.www.saas.ui.Screens.started;
import static com.quavonia.www.saas.ui.Screens.text;
import static com.quavonia.www.saas.ui.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HAddCartEntity;
import com.quavonia.www.saas.domain.entity.HOrderPayEntity;
import com.quavonia.www.saas.domain.entity.HPayWayEntity;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.ui.Screens;
import com.quavonia.www.saas.view.dialog.PayDialog;
import com.quavonia.www.saas.view.dialog.PayWayDialog;
import com.quavonia.www.saas.view.other.PasswordView;
import com.quavonia.www.saas.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * 扫码、订单与分期支付页面, 对着桩服务器操作; 其静态方法也供 CartResultTest 使用
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * The toast text the WeChat test waits for after it chooses pay type 12. The test then feeds a
     * simulated WeChat callback in place of a real payment.
     */
    static final String NO_WECHAT = "未安装微信或当前微信版本不支持支付功能";
    /**
     * A new server comes from each setUp. Tests use it to read its port, to mark an order paid,
     * and to reshape its later answers.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Calls the API client directly, with no screen involved, and blocks until the response
     * arrives. Only a successful response sets the flag, so a failing answer leaves the caller
     * waiting in TestServer.waitFor.
     */
    static void addCart(String sid, String addressId) {
        // A one-element array, because the anonymous callback can't assign a local boolean. The
        // waitFor lambda reads the same slot.
        final boolean[] done = new boolean[1];
        ApiClient.getInstance().addCart(sid, addressId, new EntityCallback<HAddCartEntity>(new DefaultCallback()) {
            @Override
            public void onResponse(HAddCartEntity response, int id) {
                done[0] = response.isSuccess();
            }
        });
        TestServer.waitFor(() -> done[0]);
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** 在支付方式对话框里选一种并支付 */
    private static void payWith(int payType) {
        // The pay-way list is filled by a request, so the test waits for rows before reading the
        // adapter.
        PayWayDialog dialog = dialog(PayWayDialog.class);
        RecyclerView list = dialog.findViewById(R.id.rv_pay_way);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Selects every row whose paytype matches. The tests pass 11 for the route that asks for
        // the payment password and 12 for the one that ends in the WeChat toast. If nothing
        // matches, no row is selected and tv_pay is still clicked.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((HPayWayEntity.PayWayEntity) adapter.getItem(i)).paytype == payType) {
                clickRow(list, i);
            }
        }
        dialog.findViewById(R.id.tv_pay).performClick();
    }

    /** 在支付密码框里逐位输入 */
    private static void typePassword(String password) {
        // Enters the digits into the PasswordView of the PayDialog that is currently showing.
        Screens.type((PasswordView) dialog(PayDialog.class).findViewById(R.id.pv_pwd), password, false);
    }

    /**
     * The pay code id travels in the common string extra. The method returns only once
     * tv_order_price is non-empty, which shows the order detail request has answered.
     */
    private static ActivityController<OrderActivity> order(String payCodeId) {
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("key_common_string", payCodeId)).setup();
        TestServer.waitFor(() -> text(c.get(), R.id.tv_order_price).length() > 0);
        return c;
    }

    /** 订单页选第一种分期, 提交分期单, 打开分期支付页 */
    private ActivityController<OrderPayActivity> instalment(String payCodeId) {
        OrderActivity order = order(payCodeId).get();
        // Clicking the instalment option reveals the plan list. Row 0 is the first plan, and after
        // choosing it the pay button reads "分期支付...".
        order.findViewById(R.id.rl_pay_limit).performClick();
        clickRow(order.findViewById(R.id.rv_order), 0);
        assertTrue(text(order, R.id.tv_pay).startsWith("分期支付"));
        order.findViewById(R.id.tv_pay).performClick();
        // Robolectric only records the intent, so the pay screen is built from it by hand. This
        // keeps the order id extra that the WeChat test reads back.
        Intent pay = started(order, OrderPayActivity.class);
        return Robolectric.buildActivity(OrderPayActivity.class, pay).setup();
    }

    @Test
    public void scannedCodesOpenTheOrderOrAPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.login("13800000003");
        ScanningActivity scan = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        CaptureFragment camera = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // The scanned URLs point at the stub server's own port.
        String base = "http://127.0.0.1:" + server.getPort();

        // With sid=101 the scan opens the order screen and carries the pay_code_id through.
        camera.handleDecode(base + "/saasm/qrcode/order?sid=101&pay_code_id=9001");
        Intent order = started(scan, OrderActivity.class);
        assertEquals("9001", order.getStringExtra("key_common_string"));

        // The same pay code with sid=103 opens a web page on the invalid path instead. The outcome
        // follows the server's answer for the sid.
        camera.handleDecode(base + "/saasm/qrcode/order?sid=103&pay_code_id=9001");
        Intent page = started(scan, WebViewActivity.class);
        assertTrue(page.getStringExtra("key_common_string").contains("/saasm/qrcode/invalid"));

        // The custom-scheme form also opens the order. An empty decode only toasts a failure.
        camera.handleDecode("saasm://createorder?pay_code_id=9002");
        assertEquals("9002", started(scan, OrderActivity.class).getStringExtra("key_common_string"));
        camera.handleDecode("");
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderPaidInFullByCardWithThePaymentPassword() {
        Screens.login("13800000003");
        OrderActivity order = order("9001").get();
        // The order price is 6000.00, but the full-payment button amount is 5700.00.
        assertEquals("¥6000.00", text(order, R.id.tv_order_price));
        // Clicking pay before choosing a way only toasts and starts nothing.
        order.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.rl_pay_full).performClick();
        assertEquals("全款支付5700.00", text(order, R.id.tv_pay));
        order.findViewById(R.id.tv_pay).performClick();
        payWith(11);
        typePassword("123456");
        // A correct password leads to a WebViewActivity result page with type 30000 and the order
        // id in its URL.
        Intent result = started(order, WebViewActivity.class);
        assertEquals(30000, result.getIntExtra("key_common_type", 0));
        assertTrue(result.getStringExtra("key_common_string").contains("/saasm/order/result?orderid="));
    }

    @Test
    public void cardPayWithoutAPaymentPasswordLeadsToSettingOne() {
        // This account has no payment password set, so card payment is routed to setting one.
        Screens.login("13800000005");
        OrderActivity order = order("9001").get();
        order.findViewById(R.id.tv_protocol1).performClick();
        assertEquals(10006, started(order, WebViewActivity.class).getIntExtra("key_common_type", 0));
        order.findViewById(R.id.rl_pay_full).performClick();
        order.findViewById(R.id.tv_pay).performClick();
        payWith(11);
        // The prompt appears only after the server's answer, so the test waits for it.
        TestServer.waitFor(() -> Screens.dialog() != null && Screens.texts(Screens.dialog()).contains("您还未设置交易密码"));
        Screens.click(Screens.dialog(), "去设置");
        // The set-password screen is started for a result, and the request code is checked.
        Intent set = Screens.startedForResult(order, BankValidatePhoneActivity.class, 10002);
        // 设好密码回来: 再付款就输入密码
        shadowOf(order).receiveResult(set, Activity.RESULT_OK, null);
        order.findViewById(R.id.tv_pay).performClick();
        payWith(11);
        dialog(PayDialog.class);
    }

    @Test
    public void instalmentPaidByWeChatIsPolledUntilPaid() {
        Screens.login("13800000003");
        ActivityController<OrderPayActivity> c = instalment("9001");
        OrderPayActivity pay = c.get();
        // Worked figures for this plan: total 6000.00, down payment 2000.00, amount due now
        // 1900.00. The countdown text ends in seconds.
        assertEquals("¥6000.00", text(pay, R.id.tv_total_money));
        assertEquals("¥2000.00", text(pay, R.id.tv_down_payment_money));
        assertEquals("¥1900.00", text(pay, R.id.tv_order_price));
        assertTrue(text(pay, R.id.tv_countdown).endsWith("s"));

        pay.findViewById(R.id.tv_pay).performClick();
        payWith(12);
        waitToast(NO_WECHAT);
        // 微信经回调页报告用户取消
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancel);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        // The order id comes from the entity that OrderActivity passed in the intent.
        HOrderPayEntity.OrderPayEntity entity = (HOrderPayEntity.OrderPayEntity) pay.getIntent().getSerializableExtra("key_common_entity");
        server.markWeChatPaid(entity.orderid);
        // Once the server reports the order paid, pause then resume makes the screen check again
        // and open the result page for that order.
        c.pause().resume();
        Intent result = started(pay, WebViewActivity.class);
        assertTrue(result.getStringExtra("key_common_string").endsWith(entity.orderid));
    }

    @Test
    public void instalmentRefusesAWrongPaymentPasswordAndDebitsTheLimitWhenPaid() {
        Screens.login("13800000003");
        OrderPayActivity pay = instalment("9001").get();
        pay.findViewById(R.id.tv_pay).performClick();
        payWith(11);
        // A wrong password toasts and starts nothing, and the same screen can then pay again.
        typePassword("111111");
        waitToast("交易密码错误");
        assertNull(shadowOf(pay).getNextStartedActivity());

        pay.findViewById(R.id.tv_pay).performClick();
        payWith(11);
        typePassword("123456");
        started(pay, WebViewActivity.class);
        // 18000 可用, 分期 6000 首付 2000, 占用额度 4000
        assertEquals("可用额度14000.00元", text(order("9002").get(), R.id.tv_credit_limit));
    }

    @Test
    public void instalmentIsRefusedUnder5000OfCredit() {
        // This account has less than 5000 of credit. Choosing instalment only toasts, and the plan
        // list stays GONE.
        Screens.login("13800000006");
        OrderActivity order = order("9002").get();
        order.findViewById(R.id.rl_pay_limit).performClick();
        assertEquals("额度小于5000不能使用分期支付", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, order.findViewById(R.id.rv_order).getVisibility());
    }

    @Test
    public void orderPayCountdownClosesAfterTenMinutesAndCancelAsksFirst() {
        Screens.login("13800000003");
        OrderPayActivity pay = instalment("9001").get();
        // Back asks for confirmation first. The dialog's left button keeps the screen open.
        pay.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
        assertFalse(pay.isFinishing());
        // Advancing the main looper by ten minutes runs out the countdown. The screen then
        // finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }
}
