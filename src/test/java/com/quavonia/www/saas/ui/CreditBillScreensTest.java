/*
 * Walks the credit screens against the stub server's seed accounts: the limit summary, which the
 * main screen's second tab shares; the repay and record lists in CreditLimitActivity's pages; and
 * the bill detail with card, password and WeChat repayment. list finds a page's fragment by class
 * and returns its list. stage opens the limit screen and taps one stage to get the intent for its
 * bill detail. Replies are awaited with TestServer.waitFor. Results the app would get back from a
 * web page are delivered with receiveResult.
 */
package com.quavonia.www.saas.ui;

import static com.quavonia.www.saas.ui.Screens.dialog;
import static com.quavonia.www.saas.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.activity.BillDetailActivity;
import com.quavonia.www.saas.ui.activity.CreditLimitActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.ui.fragment.BillRecordFragment;
import com.quavonia.www.saas.ui.fragment.BillRepayFragment;
import com.quavonia.www.saas.view.dialog.PayDialog;
import com.quavonia.www.saas.view.dialog.PayWaySelectDialog;
import com.quavonia.www.saas.view.dialog.RepayDialog;
import com.quavonia.www.saas.view.other.PasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** Credit limit, repay and record lists, bill detail and its repayment. */
@RunWith(RobolectricTestRunner.class)
public class CreditBillScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private static RecyclerView list(CreditLimitActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // Both pages use the same list id, so the fragment class decides which page is
                // read.
                return (RecyclerView) f.getView().findViewById(R.id.rv_repayment_bill);
            }
        }
        // Fails the test when no fragment of that class has been added.
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The bill detail screen of one stage, reached by tapping it in the repay list. */
    private static Intent stage(String phone, String stage) {
        Screens.login(phone);
        CreditLimitActivity limit = Robolectric.setupActivity(CreditLimitActivity.class);
        Screens.row(list(limit, BillRepayFragment.class), stage).performClick();
        // The intent is returned rather than opened, so a test can build the detail screen itself
        // and keep its controller.
        Intent intent = shadowOf(limit).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void creditTabAndLimitShowBillSummaryAndFrozenNotice() {
        Screens.login("13800000003");
        final CreditLimitActivity limit = Robolectric.setupActivity(CreditLimitActivity.class);
        // The summary fills once the reply arrives, with the limit shown to two decimals.
        TestServer.waitFor(() -> "20000.00".equals(text(limit, R.id.tv_current_limit)));
        // The outstanding amount is in the same two-decimal form, whatever its value.
        assertTrue(text(limit, R.id.tv_outstanding_amount).matches("\\d+\\.\\d\\d"));
        assertEquals(View.VISIBLE, limit.findViewById(R.id.ll_repay_parent).getVisibility());

        // 首页的额度标签页: 同一份账单摘要
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_tab)).getChildAt(1).performClick();
        // The second tab of the bottom bar shows the same summary from its own request.
        TestServer.waitFor(() -> "20000.00".equals(text(main, R.id.tv_current_limit)));
        assertEquals(text(limit, R.id.tv_outstanding_amount), text(main, R.id.tv_outstanding_amount));

        Screens.login("13800000004");
        final CreditLimitActivity frozen = Robolectric.setupActivity(CreditLimitActivity.class);
        TestServer.waitFor(() -> "8000.00".equals(text(frozen, R.id.tv_current_limit)));
        // For a frozen account, tapping the card shows the frozen notice in a dialog.
        frozen.findViewById(R.id.iv_bg).performClick();
        assertTrue(Screens.holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "尊敬的用户，您有逾期账单未支付，当前账户为冻结状态不能支付，请您偿还逾期账单!"));
    }

    @Test
    public void repayAndRecordListsFillAfterLoginAndOpenBillDetail() {
        // The screen is opened while logged out. Logging in and posting CODE_LOGIN must make the
        // already open screen load its lists.
        UserSession.getInstance().logout();
        CreditLimitActivity limit = Robolectric.setupActivity(CreditLimitActivity.class);
        Screens.login("13800000003");
        EventBus.getDefault().post(new EventMessage<>(EventMessage.CODE_LOGIN));

        View due = Screens.row(list(limit, BillRepayFragment.class), "第2期");
        // The due stage offers to repay, and an already repaid stage appears in the same list.
        assertTrue(Screens.holds(due, "去还款"));
        assertTrue(Screens.holds(list(limit, BillRepayFragment.class), "已还款"));
        due.performClick();
        Intent detail = shadowOf(limit).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives this stage's id in key_common_id.
        assertTrue(detail.getStringExtra("key_common_id").endsWith("-1"));

        CommonTabLayout tabs = (CommonTabLayout) limit.findViewById(R.id.tab_account);
        ViewPager pager = (ViewPager) limit.findViewById(R.id.vp_account);
        tabs.getChildAt(1).performClick();
        // Tabs drive the pager; the last assertion checks that the pager also drives the tabs.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView records = list(limit, BillRecordFragment.class);
        // After tapping the record, a row with its outcome text is found in the same list.
        Screens.row(records, "授信额度").performClick();
        Screens.row(records, "授信成功");
        pager.setCurrentItem(0);
        // Setting the pager back to the first page moves the tab bar with it.
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void billDetailRepaidByCardWithPasswordIsNoLongerDue() {
        final BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, stage("13800000003", "第2期")).setup().get();
        // Waits until the detail has loaded, shown by the overdue amount becoming visible.
        TestServer.waitFor(() -> detail.findViewById(R.id.tv_over_time_money).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_repay_parent).getVisibility());

        detail.findViewById(R.id.tv_repay_now).performClick();
        Dialog repay = dialog(RepayDialog.class);
        // The pay-way row opens a second dialog. Picking a card there writes it back into the
        // repay dialog.
        repay.findViewById(R.id.item_pay_way).performClick();
        Dialog ways = dialog(PayWaySelectDialog.class);
        Screens.row((RecyclerView) ways.findViewById(R.id.rv_pay_way), "中国工商银行").performClick();
        assertTrue(Screens.holds(repay.findViewById(R.id.item_pay_way), "中国工商银行"));
        repay.findViewById(R.id.tv_pay).performClick();
        Dialog pay = dialog(PayDialog.class);
        // The password completes payment. The app then starts a WebViewActivity, whose
        // key_common_type is checked next.
        Screens.type((PasswordView) pay.findViewById(R.id.pv_pwd), "123456", false);

        Intent result = Screens.started(detail, WebViewActivity.class);
        assertEquals(30001, result.getIntExtra("key_common_type", 0));
        // Returning RESULT_OK from that page makes the detail reload and show the repaid panel
        // instead of the repay one.
        shadowOf(detail).receiveResult(result, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> detail.findViewById(R.id.ll_repay_over_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_repay_parent).getVisibility());
    }

    @Test
    public void weChatRepayShowsResultOnlyOncePaid() {
        Intent intent = stage("13800000003", "第2期");
        ActivityController<BillDetailActivity> controller = Robolectric.buildActivity(BillDetailActivity.class, intent).setup();
        final BillDetailActivity detail = controller.get();
        TestServer.waitFor(() -> !text(detail, R.id.tv_repayment_money).isEmpty());
        detail.findViewById(R.id.tv_repay_now).performClick();
        dialog(RepayDialog.class).findViewById(R.id.tv_pay).performClick();
        // the reply is handled once WXPay has answered (no WeChat app here: a toast)
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);

        // 回到账单页时查询支付状态: 未付, 查两次后收起加载框, 不开结果页
        controller.pause().resume();
        // Pausing and resuming makes the detail query the order status behind a loading dialog.
        Dialog polling = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> {
            // Two seconds of looper time per round let the delayed status queries run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return !polling.isShowing();
        });
        assertNotNull(server.lastParams("/appc/order/queryorderstatus"));
        // Still unpaid, so no result page was started.
        assertNull(shadowOf(detail).peekNextStartedActivity());

        // The order number is RS followed by the bill id the detail received.
        server.markWeChatPaid("RS" + intent.getStringExtra("key_common_id"));
        controller.pause().resume();
        // Now paid: resuming again starts the result page.
        Screens.started(detail, WebViewActivity.class);
    }

    @Test
    public void laterStageIsRefusedUntilEarlierOnesArePaid() {
        final BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, stage("13800000003", "第3期")).setup().get();
        TestServer.waitFor(() -> !text(detail, R.id.tv_repayment_money).isEmpty());
        detail.findViewById(R.id.tv_repay_now).performClick();
        // Stage 3 cannot be paid while stage 2 is still due, and the user is told so by a toast.
        assertEquals("请先还清之前的账单", ShadowToast.getTextOfLatestToast());
    }
}
