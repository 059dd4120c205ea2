/*
 * Drives the credit activation screens end to end under Robolectric against a stub server that is
 * started before each test. Most tests log in as a seed account, open the step list and wait for
 * its info reply to be handled before touching any view, since the rows and the submit button are
 * built from that reply. Step rows and the submit button are checked through the intents they
 * start, with results fed back by receiveResult. Face verification is completed by calling
 * PlatformManager.finishVerification directly. The last test plants a GPS fix and fills the ID
 * form with the helpers shared from CreditFormsTest.
 */
package com.quavonia.www.saas.ui.activity;

import static com.quavonia.www.saas.ui.Screens.open;
import static com.quavonia.www.saas.ui.activity.CreditFormsTest.pick;
import static com.quavonia.www.saas.ui.activity.CreditFormsTest.tapNext;
import static com.quavonia.www.saas.ui.activity.CreditFormsTest.type;
import static com.quavonia.www.saas.ui.activity.CreditFormsTest.withAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.manager.PlatformManager;
import com.quavonia.www.saas.ui.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/**
 * Credit activation: the step list and its submit, the result page, and the ID information form.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditActivationTest {

    /**
     * lastParams(path) gives the parameters of the latest call to that path, or null while none
     * has arrived; the waits and the assertNull checks below depend on that null.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test checks lastParams only for calls it made itself.
        server = TestServer.start();
    }

    /** Waits until the server got a call to path and its reply has been handled (loading dialog gone). */
    private void awaitReply(String path) {
        // The order of the two waits matters: checking the dialog first could pass before the
        // request was even sent, while no loading dialog is showing yet.
        TestServer.waitFor(() -> server.lastParams(path) != null);
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Login comes before opening, so the step list loads that account's steps; the method returns
     * only after the info reply has been applied to the screen.
     */
    private ActiveAccountActivity openSteps(String phone) {
        Screens.login(phone);
        ActiveAccountActivity activity = open(ActiveAccountActivity.class, new Intent());
        awaitReply("/appc/credit/info");
        return activity;
    }

    @Test
    public void stepRowOpensItsFormAndAFinishedFormChainsToTheNext() {
        // This account has not done the ID step yet, so its row shows the verify label and submit
        // stays disabled.
        ActiveAccountActivity activity = openSteps("13800000002");
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_active_amount);
        assertTrue(Screens.holds(Screens.row(rows, "身份信息"), "去认证"));
        assertFalse(activity.findViewById(R.id.tv_submit_audit).isEnabled());

        Screens.row(rows, "身份信息").performClick();
        // The row starts UserIdInfoActivity directly and passes the account entity as
        // key_common_entity.
        Intent idForm = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserIdInfoActivity.class.getName(), idForm.getComponent().getClassName());
        assertNotNull(idForm.getSerializableExtra("key_common_entity"));
        // A RESULT_OK from the ID form is enough for the screen to start the family form itself,
        // with no further tap; this is the chaining the test name refers to.
        shadowOf(activity).receiveResult(idForm, Activity.RESULT_OK, null);
        assertEquals(UserFamilyInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageReturningBeforeTheAccountLoadsOpensBankBind() {
        // No login here, so the screen opens without a loaded account.
        ActiveAccountActivity activity = open(ActiveAccountActivity.class, new Intent());
        awaitReply("/appc/credit/info");
        // The result is delivered under request code 10003, and the screen is expected to respond
        // by starting BankBindActivity for result with request code 10005.
        activity.onActivityResult(10003, Activity.RESULT_OK, null);
        Screens.startedForResult(activity, BankBindActivity.class, 10005);
    }

    @Test
    public void allStepsDoneSubmitsTheAuditOnceVerificationSucceeds() {
        ActiveAccountActivity activity = openSteps("13800000005");
        // For this account every step is done, so tapping the ID row only shows a toast refusing
        // to reopen it, and submit is already enabled.
        Screens.row((RecyclerView) activity.findViewById(R.id.rv_active_amount), "身份信息").performClick();
        assertEquals("身份信息已认证状态后不可点击查看", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_submit_audit).isEnabled());

        activity.findViewById(R.id.tv_submit_audit).performClick();
        // Submit first calls the verification initialize endpoint; the audit submit is held back,
        // as the next assertion shows.
        awaitReply("/appc/zhima/initialize");
        assertNull(server.lastParams("/appc/credit/submit"));
        // The second argument is true here and false in the failure test below; that is the only
        // thing separating the two outcomes in these tests.
        PlatformManager.finishVerification(false, true, 0);
        // The audit submit is posted only after the verification succeeds, and the screen then
        // finishes with a toast.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("提交审核中", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.lastParams("/appc/credit/submit"));
    }

    @Test
    public void failedVerificationShowsItsReasonAndSubmitsNothing() {
        ActiveAccountActivity activity = openSteps("13800000005");
        activity.findViewById(R.id.tv_submit_audit).performClick();
        awaitReply("/appc/zhima/initialize");
        // A failed verification with code 1 shows the reason text for that code, sends no submit,
        // and leaves the screen open.
        PlatformManager.finishVerification(false, false, 1);
        assertEquals("用户人脸与数据库中的人脸比对分数较低", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("/appc/credit/submit"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expiredResultShowsTheReasonReactivatesAndCopiesTheServicePhone() {
        // Type 5 opens the result page with the reason passed in key_common_string, which is shown
        // unchanged in tv_active_failed.
        ActiveResultActivity activity = open(ActiveResultActivity.class,
                new Intent().putExtra("key_common_type", 5).putExtra("key_common_string", "额度已过期"));
        assertEquals("额度已过期", ((TextView) activity.findViewById(R.id.tv_active_failed)).getText().toString());
        // The service phone row opens a list dialog; picking its first item copies the phone
        // number string from resources onto the clipboard.
        activity.findViewById(R.id.tv_service_phone).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items)).performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getString(R.string.common_service_phone_number),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TextView again = (TextView) activity.findViewById(R.id.tv_active_again);
        assertEquals("重新激活", again.getText().toString());
        // Reactivating finishes the result page and starts the step list again.
        again.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ActiveAccountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idInfoIsSubmittedWithTheStoredLocationAndConfirmedByTheScan() {
        // Both location permissions are granted and a last known GPS fix is stored, so the form
        // can read that fix; its longitude and latitude must come back unchanged as lng and lat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.3);
        fix.setLatitude(39.9);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Screens.login("13800000002");
        // The form is built through a controller instead of open() because the test drives pause
        // and resume on it at the end.
        ActivityController<UserIdInfoActivity> controller = Robolectric.buildActivity(UserIdInfoActivity.class,
                withAccount()).setup();
        UserIdInfoActivity activity = controller.get();
        type(activity, R.id.item_user_name, "李四");
        type(activity, R.id.item_user_address, "北京市东城区一号");
        type(activity, R.id.item_user_id, "110101198801011230");
        // Type 9 is the nation list; it is answered with id 0 and the sent nation field carries
        // the title.
        pick(activity, R.id.item_user_nation, 9, "汉族", 0);
        activity.findViewById(R.id.item_valid_time_start).performClick();
        // The start date is accepted at the picker's default.
        ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        activity.findViewById(R.id.item_valid_time_end).performClick();
        ViewGroup wheels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.pickerview_wheels);
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // Moves the end year ten steps past the default, so the end date differs from the start
        // date chosen above.
        year.setValue(year.getValue() + 10);
        ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();

        tapNext(activity);
        TestServer.waitFor(() -> server.lastParams("/appc/credit/idcardinfo") != null);
        Map<String, String> sent = server.lastParams("/appc/credit/idcardinfo");
        assertEquals("汉族", sent.get("nation"));
        assertEquals("116.3", sent.get("lng"));
        assertEquals("39.9", sent.get("lat"));
        // After the ID info is sent, the screen asks in a dialog whether to install the payment
        // app to finish verification; the test leaves that dialog unanswered.
        TestServer.waitFor(() -> Screens.holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否下载并安装支付宝完成认证?"));
        // Pausing and resuming acts as the return from that outside step, after which the form
        // finishes with RESULT_OK.
        controller.pause().resume();
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
