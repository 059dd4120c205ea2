/*
 * Exercises the credit form screens and the shared select list under Robolectric, logged in before
 * each test as a seed account whose credit steps are all done. The static helpers withAccount,
 * pick, type and tapNext are also imported by CreditActivationTest, so changes to them affect both
 * classes. Form tests fill fields directly, answer each select list by feeding a result back
 * instead of running UserInfoSelectActivity, tap next, and then read what the stub server received
 * on that form's path. List tests open UserInfoSelectActivity on its own with a type code and
 * check the title and id it returns.
 */
package com.quavonia.www.saas.ui.activity;

import static com.quavonia.www.saas.ui.Screens.open;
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.CreditAccountInfo;
import com.quavonia.www.saas.ui.Screens;
import com.quavonia.www.saas.view.mine.UserEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.StubServer;

/**
 * The credit forms (basic, family, contact info) and the select lists they open, against the stub
 * server, as seed user 13800000005 (every step done, not yet submitted).
 */
@RunWith(RobolectricTestRunner.class)
public class CreditFormsTest {

    private StubServer server;

    /**
     * Every form here is opened with a new, empty CreditAccountInfo as key_common_entity, so no
     * test relies on prefilled values.
     */
    static Intent withAccount() {
        return new Intent().putExtra("key_common_entity", new CreditAccountInfo());
    }

    /** Taps a picker row, checks the select list it opens, and answers it as the user's pick. */
    static void pick(Activity activity, int rowId, int type, String title, int id) {
        activity.findViewById(rowId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoSelectActivity.class.getName(), started.getComponent().getClassName());
        // The type code is the list kind the row must request; a row wired to the wrong list fails
        // here before any result is sent back.
        assertEquals(type, started.getIntExtra("key_common_type", 0));
        // Title and id go back under the same keys UserInfoSelectActivity returns in the list
        // tests below, so the form handles this result as it would a real pick.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("key_common_string", title).putExtra("key_common_id", id));
    }

    /**
     * Sets the text on the row's UserEditView; an id that belongs to another view type fails with
     * a ClassCastException.
     */
    static void type(Activity activity, int rowId, String text) {
        ((UserEditView) activity.findViewById(rowId)).setEditTxt(text);
    }

    /**
     * Every form's next button has the id tv_next, which lets one helper serve all of them.
     */
    static void tapNext(Activity activity) {
        activity.findViewById(R.id.tv_next).performClick();
    }

    /**
     * Clicks the row at the given position in the RecyclerView with that id.
     */
    private static void clickRow(Activity activity, int recyclerId, int position) {
        Screens.row((RecyclerView) activity.findViewById(recyclerId), position).performClick();
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        // Logging in here means the list tests also run as this account.
        Screens.login("13800000005");
    }

    @Test
    public void familyInfoIsSubmittedWithPickedAddressAndWithoutSpouseWhenWidowed() {
        UserFamilyInfoActivity activity = open(UserFamilyInfoActivity.class, withAccount());
        // The picked ids, 2 for the house type and 4 for marital status, are what the server later
        // receives as house_nature and married, not the titles.
        pick(activity, R.id.item_house_property, 6, "租房", 2);
        pick(activity, R.id.item_marital_status, 5, "丧偶", 4);
        // With this marital status picked, the spouse block is hidden, so no spouse fields are
        // filled.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_mate_info_parent).getVisibility());
        activity.findViewById(R.id.item_address_now).performClick();
        // The address picker is accepted unchanged; the displayed text and the two area ids
        // asserted later come from that default selection.
        ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        assertEquals("北京市北京市东城区", ((UserEditView) activity.findViewById(R.id.item_address_now)).getEditTxt());
        type(activity, R.id.item_address_detail, "学院路1号");
        type(activity, R.id.item_child_name, "孙小七");
        // This ID number differs from the accepted one below only in its final check character, so
        // the form rejects it with a toast and sends nothing.
        type(activity, R.id.item_child_card, "110101201506011233");
        tapNext(activity);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("/appc/credit/family"));

        // Correcting only that field is enough for the second tap to post the form and finish with
        // RESULT_OK.
        type(activity, R.id.item_child_card, "110101201506011232");
        tapNext(activity);
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> sent = server.lastParams("/appc/credit/family");
        assertEquals("110100", sent.get("areaid"));
        assertEquals("110101", sent.get("areaid3"));
        assertEquals("孙小七", sent.get("child_name"));
        assertEquals("4", sent.get("married"));
        assertEquals("2", sent.get("house_nature"));
    }

    @Test
    public void familyInfoLeftWithoutMaritalStatusAndHouseTypeIsSentWithoutThem() {
        UserFamilyInfoActivity activity = open(UserFamilyInfoActivity.class, withAccount());
        activity.findViewById(R.id.item_address_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        type(activity, R.id.item_address_detail, "科技园南路1号");
        type(activity, R.id.item_child_name, "李小四");
        type(activity, R.id.item_child_card, "440305201703080029");
        type(activity, R.id.item_mate_name, "王芳");
        type(activity, R.id.item_mate_card, "440305198702200047");
        tapNext(activity);
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> sent = server.lastParams("/appc/credit/family");
        assertEquals("王芳", sent.get("spouse_name"));
        assertFalse(sent.containsKey("married") || sent.containsKey("house_nature"));
    }

    @Test
    public void basicInfoUploadsTheChosenPhotoThenOpensFamilyInfo() throws Exception {
        // Camera and storage permissions are granted before the form opens, and the photo source
        // dialog is then driven directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserCommonInfoActivity activity = open(UserCommonInfoActivity.class, withAccount());
        pick(activity, R.id.item_education, 1, "本科", 3);
        type(activity, R.id.item_unit, "某某科技有限公司");
        pick(activity, R.id.item_vocation, 2, "教师", 10);
        pick(activity, R.id.item_position, 3, "主管", 2);
        pick(activity, R.id.item_income, 4, "5000-10000元", 3);

        // The first photo slot opens a source list; item 1 starts a gallery pick with
        // ACTION_GET_CONTENT.
        clickRow(activity, R.id.rv_photo, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sources = (ListView) dialog.findViewById(R.id.lv_items);
        sources.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery result points at a file written to the cache directory; the test only checks
        // that its upload gives a URL containing /upload/.
        File photo = new File(activity.getCacheDir(), "family.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Next uploads the photo and posts the basic form, then starts the family form; the server
        // gets picked ids such as education 3 and job 10.
        tapNext(activity);
        Screens.started(activity, UserFamilyInfoActivity.class);
        Map<String, String> sent = server.lastParams("/appc/credit/basic");
        assertEquals("3", sent.get("education"));
        assertEquals("10", sent.get("job"));
        assertTrue(sent.get("family_photo"), sent.get("family_photo").contains("/upload/"));
    }

    @Test
    public void contactInfoSendsBothContactsAndShowsTheServersRefusal() {
        UserContactInfoActivity activity = open(UserContactInfoActivity.class, withAccount());
        pick(activity, R.id.item_one_relation, 7, "您的父母", 2);
        type(activity, R.id.item_one_name, "孙大");
        // The first contact uses the logged-in account's own number; the server refuses it, and
        // the toast carries its message while the form stays open.
        type(activity, R.id.item_one_phone, "13800000005");
        pick(activity, R.id.item_two_relation, 8, "您的同事", 6);
        type(activity, R.id.item_two_name, "周八");
        type(activity, R.id.item_two_phone, "13900000008");
        tapNext(activity);
        Screens.waitToast("联系人手机号不能是本人手机号");
        assertFalse(activity.isFinishing());

        // Changing only that phone lets the retry succeed; relations are sent as their ids, 2 and
        // 6.
        type(activity, R.id.item_one_phone, "13900000001");
        tapNext(activity);
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> sent = server.lastParams("/appc/credit/contact");
        assertEquals("2", sent.get("one_relation"));
        assertEquals("13900000001", sent.get("one_phone"));
        assertEquals("6", sent.get("two_relation"));
        assertEquals("周八", sent.get("two_name"));
    }

    @Test
    public void nationListComesFromTheServerAndThePickGoesBack() {
        UserInfoSelectActivity activity = open(UserInfoSelectActivity.class, new Intent().putExtra("key_common_type", 9));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_info_select);
        // Type 9 loads its items from the server, so the test waits for a non-empty adapter before
        // clicking; row 1 must return that title.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickRow(activity, R.id.rv_info_select, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("蒙古族", shadowOf(activity).getResultIntent().getStringExtra("key_common_string"));
    }

    @Test
    public void secondContactRelationListOffersRelationsWithTheirIds() {
        UserInfoSelectActivity activity = open(UserInfoSelectActivity.class, new Intent().putExtra("key_common_type", 8));
        // There is no wait here: the test relies on this list being filled when the screen opens.
        // Row 5 returns id 6, so ids are not row positions.
        clickRow(activity, R.id.rv_info_select, 5);
        assertEquals("您的同事", shadowOf(activity).getResultIntent().getStringExtra("key_common_string"));
        assertEquals(6, shadowOf(activity).getResultIntent().getIntExtra("key_common_id", 0));
    }

    @Test
    public void jobListEndsWithItsOwnLastCategory() {
        UserInfoSelectActivity activity = open(UserInfoSelectActivity.class, new Intent().putExtra("key_common_type", 2));
        // Row 14 is expected to be the final entry, with id 15, one more than its position.
        clickRow(activity, R.id.rv_info_select, 14);
        assertEquals("其他", shadowOf(activity).getResultIntent().getStringExtra("key_common_string"));
        assertEquals(15, shadowOf(activity).getResultIntent().getIntExtra("key_common_id", 0));
    }
}
