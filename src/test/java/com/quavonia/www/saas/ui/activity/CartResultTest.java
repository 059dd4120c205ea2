/*
 * Covers the shopping cart, course order confirmation and pay result screens against a fresh stub
 * server per test. Carts are filled through OrderScreensTest.addCart after logging in, and rows
 * are read through the list's BaseQuickAdapter. Asynchronous replies are awaited with
 * TestServer.waitFor. Because there is no WeChat, paying ends in the NO_WECHAT toast;
 * server.markWeChatPaid followed by a pause and resume then stands for coming back from a
 * completed payment.
 */
package com.quavonia.www.saas.ui.activity;

import static com.quavonia.www.saas.ui.Screens.row;
import static com.quavonia.www.saas.ui.Screens.started;
import static com.quavonia.www.saas.ui.Screens.text;
import static com.quavonia.www.saas.ui.Screens.waitToast;
import static com.quavonia.www.saas.ui.activity.OrderScreensTest.NO_WECHAT;
import static com.quavonia.www.saas.ui.activity.OrderScreensTest.addCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HCartEntity;
import com.quavonia.www.saas.ui.Screens;
import com.quavonia.www.saas.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

/**
 * 购物车、课程订单确认与支付结果页面, 对着桩服务器操作
 */
@RunWith(RobolectricTestRunner.class)
public class CartResultTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void cartShowsGiftsFirstRemovesAnAgencyAndReportsTheChange() {
        Screens.login("13800000003");
        addCart("101", "1");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rv_shopping_cart);
        // More than one row, because a gift row comes before the school's row.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        BaseQuickAdapter<HCartEntity, ?> adapter = (BaseQuickAdapter<HCartEntity, ?>) list.getAdapter();
        // The school row is the last one; the assertion checks that gifts come first.
        int school = adapter.getItemCount() - 1;
        assertTrue(adapter.getItem(0).isGifts && !adapter.getItem(school).isGifts);
        assertEquals("小音符钢琴", adapter.getItem(school).sb_short_name);
        assertEquals("¥99.00", text(cart, R.id.tv_total_money));

        cart.findViewById(R.id.tv_go_pay).performClick();
        started(cart, OrderConfirmActivity.class);

        // Deleting the school row and confirming removes the agency; the gift rows go with it,
        // leaving the adapter empty.
        row(list, school).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        // The whole cart container hides once the cart is empty.
        TestServer.waitFor(() -> cart.findViewById(R.id.ll_cart_parent).getVisibility() == View.GONE);
        assertTrue(adapter.getData().isEmpty());
        cart.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());
        // Going back reports the change through key_common_boolean set to true.
        assertTrue(shadowOf(cart).getResultIntent().getBooleanExtra("key_common_boolean", false));
    }

    @Test
    public void twoRemovalsConfirmedBeforeTheFirstReplyRemoveBoth() throws Exception {
        Screens.login("13800000003");
        addCart("101", "1");
        addCart("102", "2");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rv_shopping_cart);
        BaseQuickAdapter<HCartEntity, ?> adapter = (BaseQuickAdapter<HCartEntity, ?>) list.getAdapter();
        // Waits until both schools have arrived; gift rows are not counted.
        TestServer.waitFor(() -> adapter.getData().stream().filter(item -> !item.isGifts).count() == 2);
        int last = adapter.getItemCount() - 1;
        // Both row views are captured before any removal, while the positions are still those of
        // the full list.
        View piano = row(list, last - 1), art = row(list, last);
        assertEquals("彩虹美术", adapter.getItem(last).sb_short_name);
        // 两次确认删除, 第一次的回复未到时就确认第二次
        piano.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        // Polls for up to 500 × 10 ms, five seconds, until the server has seen the first removal,
        // and then confirms the second one straight away.
        for (int i = 0; i < 500 && server.lastParams("/appc/cart/remove") == null; i++) {
            Thread.sleep(10);
        }
        art.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        TestServer.waitFor(() -> adapter.getData().isEmpty());
    }

    @Test
    public void orderConfirmTakesChildInfoRefusesAFutureBirthdayAndOpensThePaidResult() {
        Screens.login("13800000001");
        addCart("101", "1");
        ActivityController<OrderConfirmActivity> c = Robolectric.buildActivity(OrderConfirmActivity.class).setup();
        OrderConfirmActivity confirm = c.get();
        // The total fills in only after the cart data has loaded.
        TestServer.waitFor(() -> text(confirm, R.id.tv_total_money).length() > 0);
        assertEquals("¥99.00", text(confirm, R.id.tv_total_money));
        View pay = confirm.findViewById(R.id.tv_go_pay);
        ((EditText) confirm.findViewById(R.id.item_child_name).findViewById(R.id.et_content)).setText("小明");
        ((RadioButton) confirm.findViewById(R.id.rb_left)).setChecked(true);
        ((TextView) confirm.findViewById(R.id.cb_agree_protocol)).performClick();
        // One year ahead is refused. Minus five then has to land five years back, so the picker
        // reopens at the current year, as the birthday check below shows.
        for (int years : new int[]{1, -5}) {
            confirm.findViewById(R.id.item_child_birthday).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            NumberPicker year = (NumberPicker) ((ViewGroup) picker.findViewById(R.id.pickerview_wheels)).getChildAt(0);
            year.setValue(year.getValue() + years);
            picker.findViewById(R.id.btnSubmit).performClick();
            if (years > 0) {
                assertEquals("只可以选择当前日期之前的日期", ShadowToast.getTextOfLatestToast());
                // Name, gender and agreement are set, but pay stays disabled while no valid
                // birthday is chosen.
                assertFalse(pay.isEnabled());
            }
        }
        String birthday = ((TextView) confirm.findViewById(R.id.item_child_birthday).findViewById(R.id.tv_content)).getText().toString();
        assertTrue(birthday.startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 5)));
        assertTrue(pay.isEnabled());

        pay.performClick();
        waitToast(NO_WECHAT);
        // Marks paid the order id the screen submitted, so the result check on resume finds it
        // paid.
        server.markWeChatPaid(server.lastParams("/appc/course/submitorder").get("orderid"));
        // Pause and resume stand in for coming back from WeChat; the screen then opens the paid
        // result page and finishes.
        c.pause().resume();
        Intent result = started(confirm, CoursePayResultActivity.class);
        // The amount is passed without the ¥ sign.
        assertEquals("99.00", result.getStringExtra("key_common_string"));
        assertTrue(confirm.isFinishing());
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("key_common_boolean", false));
    }

    @Test
    public void payResultsShowTheOutcomeAndLeadOn() {
        // Type 2 shows the failure outcome.
        OrderPayResultActivity failed = Robolectric.buildActivity(OrderPayResultActivity.class,
                new Intent().putExtra("key_common_type", 2)).setup().get();
        assertEquals("支付失败", text(failed, R.id.tv_pay_result));
        failed.findViewById(R.id.tv_scanning).performClick();
        started(failed, ScanningActivity.class);

        CoursePayResultActivity paid = Robolectric.buildActivity(CoursePayResultActivity.class,
                new Intent().putExtra("key_common_type", 1).putExtra("key_common_string", "99.00")).setup().get();
        assertEquals("支付成功", text(paid, R.id.tv_pay_result));
        assertEquals("99.00", text(paid, R.id.tv_pay_price));
        paid.findViewById(R.id.tv_booking_course).performClick();
        // Booking a course opens the web screen as type 40001, the course booking page.
        assertEquals(40001, started(paid, WebViewActivity.class).getIntExtra("key_common_type", 0));
        // The main screen is expected to start after the web screen.
        started(paid, MainActivity.class);
    }
}
