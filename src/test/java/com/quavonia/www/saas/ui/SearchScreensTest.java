/*
 * Robolectric tests that open the search, search result, location, age, interest, instruction and
 * coupon activity screens against a stub server, then check what the screens show, what they send
 * and which screen or result follows. Each test gets its server from TestServer.start and reads
 * back the parameters last received for a path. A test opens a screen through Screens.open and
 * waits with Screens.row or settle until the asynchronous answer is rendered. It then taps views
 * and asserts on started intents, activity results, toasts and saved preferences. Reflection
 * reaches private state of SmartRefreshLayout and the static client of OkHttpUtils where no public
 * API exposes it.
 */
package com.quavonia.www.saas.ui;

import static com.quavonia.www.saas.ui.Screens.open;
import static com.quavonia.www.saas.ui.Screens.shows;
import static com.quavonia.www.saas.ui.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.config.HostUrls;
import com.quavonia.www.saas.domain.entity.HAddressEntity;
import com.quavonia.www.saas.domain.entity.HLikeCateEntity;
import com.quavonia.www.saas.ui.activity.AgeActivity;
import com.quavonia.www.saas.ui.activity.CouponActActivity;
import com.quavonia.www.saas.ui.activity.InstructionActivity;
import com.quavonia.www.saas.ui.activity.InterestActivity;
import com.quavonia.www.saas.ui.activity.LocationAddressActivity;
import com.quavonia.www.saas.ui.activity.SearchActivity;
import com.quavonia.www.saas.ui.activity.SearchResultActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.LocationHelper;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;
import com.quavonia.www.saas.view.menu.DropDownMenu;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Search, location, interests and activity screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private static Intent with(String key, String value) {
        // Builds the extras the screens read; callers chain more extras onto the returned intent.
        return new Intent().putExtra(key, value);
    }

    /** [start, end] of each coloured part of the row's name. */
    private static String coloured(View row, int id) {
        // The cast needs the name to be set as spanned text; each span with a positive length adds
        // start-end, and spans are joined with no separator, so no span gives an empty string.
        Spanned name = (Spanned) ((TextView) row.findViewById(id)).getText();
        StringBuilder parts = new StringBuilder();
        for (ForegroundColorSpan span : name.getSpans(0, name.length(), ForegroundColorSpan.class)) {
            if (name.getSpanEnd(span) > name.getSpanStart(span)) {
                parts.append(name.getSpanStart(span)).append('-').append(name.getSpanEnd(span));
            }
        }
        return parts.toString();
    }

    private boolean saved(String keyword) {
        // Only the last request to the save path is checked, so an earlier save of the same word
        // no longer counts once another word has been saved.
        Map<String, String> sent = server.lastParams("/appc/search/savekeyword");
        return sent != null && keyword.equals(sent.get("keyword"));
    }

    private static Object field(SmartRefreshLayout layout, String name) throws Exception {
        // getDeclaredField looks only at SmartRefreshLayout itself, so the named field must be
        // declared there and not in a superclass.
        Field field = SmartRefreshLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(layout);
    }

    // ------------------------------------------------------------------ 1. search

    @Test
    public void searchSuggestsSavesTheKeywordAndKeepsHistory() {
        final SearchActivity search = open(SearchActivity.class, null);
        final RecyclerView suggestions = (RecyclerView) search.findViewById(R.id.rv_search);
        final RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_history_record);
        EditText input = (EditText) search.findViewById(R.id.et_content);

        // 没输入就搜索: 提示输入机构名称, 不打开结果页
        search.findViewById(R.id.tv_search).performClick();
        // Empty input gives a toast and starts no activity.
        assertEquals("请输入机构名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        input.setText("钢琴");
        // Typing fires the suggestion request; row waits until a suggestion row holds the agency
        // name.
        View row = Screens.row(suggestions, "小音符钢琴");
        // Only the typed keyword is coloured: in 小音符钢琴 the characters 小音符 take indices 0 to 2, so
        // 钢琴 spans 3 to 5.
        assertEquals("3-5", coloured(row, R.id.tv_agency_name));
        search.findViewById(R.id.tv_search).performClick();
        // The search button passes the typed word to the result screen under key_common_string.
        assertEquals("钢琴", started(search, SearchResultActivity.class).getStringExtra("key_common_string"));
        // The keyword is also sent to the save path; waitFor polls because the request finishes
        // off the main thread.
        TestServer.waitFor(() -> saved("钢琴"));

        row.performClick();
        // Tapping the suggestion opens the agency's page in the web view and saves the agency name
        // as a history keyword.
        assertTrue(started(search, WebViewActivity.class).getStringExtra("key_common_string").endsWith("/saasm/school?sid=101"));
        TestServer.waitFor(() -> saved("小音符钢琴"));

        // An empty input shows the history list, which holds both saved words.
        input.setText("");
        View kept = Screens.row(history, "钢琴");
        assertTrue(shows(history, "小音符钢琴"));
        // Deleting one entry removes only that entry; the other stays.
        kept.findViewById(R.id.tv_delete).performClick();
        TestServer.waitFor(() -> !shows(history, "钢琴"));
        assertTrue(shows(history, "小音符钢琴"));
        // The clear-all row empties the history, and the row itself goes away together with the
        // entries.
        Screens.row(history, "清空").findViewById(R.id.tv_clear_all).performClick();
        TestServer.waitFor(() -> !shows(history, "小音符钢琴"));
        assertFalse(shows(history, "清空"));
    }

    @Test
    public void suggestionsOfAnEarlierWordAnsweringLateAreDropped() throws Exception {
        // 先输入的 "游泳" 的联想结果在 "钢琴" 的之后才到
        Semaphore late = new Semaphore(0);
        AtomicBoolean first = new AtomicBoolean(true);
        // The interceptor holds the first agency suggestion request on its worker thread until
        // late is released; getAndSet lets only that first request wait.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals("/appc/search/agency") && first.getAndSet(false)) {
                late.acquireUninterruptibly();
            }
            return chain.proceed(chain.request());
        }).build();
        // Puts the blocking client into the static client field of OkHttpUtils, so the app's
        // requests pass through it.
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, client);
        try {
            SearchActivity search = open(SearchActivity.class, null);
            RecyclerView suggestions = (RecyclerView) search.findViewById(R.id.rv_search);
            EditText input = (EditText) search.findViewById(R.id.et_content);
            input.setText("游泳");
            input.setText("钢琴");
            // The second word's suggestions are on screen while the first word's answer is still
            // held back.
            Screens.row(suggestions, "小音符钢琴");
            late.release();
            // Once no call is running, the held answer has come back; idling then delivers its
            // callback on the main thread before the list is checked.
            TestServer.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The late answer for the earlier word must not replace the rows for the current word.
            assertFalse(shows(suggestions, "蓝鲸游泳"));
            assertTrue(shows(suggestions, "小音符钢琴"));
        } finally {
            // Released again in case an assertion failed before the first release, so the held
            // request cannot keep a worker waiting; a spare permit does nothing, since only one
            // request ever waits. The static field is then set back to null.
            late.release();
            field.set(null, null);
        }
    }

    @Test
    public void searchForACallerHandsTheWordBack() {
        // key_common_type 1 makes the screen hand the word back to its caller instead of opening
        // the result screen.
        Intent intent = with("key_common_string", "英语").putExtra("key_common_type", 1);
        SearchActivity search = open(SearchActivity.class, intent);
        // Waits for the suggestions of the preset word, so the screen has loaded before the editor
        // action.
        Screens.row((RecyclerView) search.findViewById(R.id.rv_search), "启航英语");
        ((EditText) search.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The screen finishes with RESULT_OK and the word in its result intent, and starts
        // nothing.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("英语", shadowOf(search).getResultIntent().getStringExtra("key_common_string"));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ 2. search results

    @Test
    public void resultsShowAgenciesWithBadgesAndOpenTheAgency() {
        SearchResultActivity results = open(SearchResultActivity.class, with("key_common_string", "钢琴"));
        View row = Screens.row((RecyclerView) results.findViewById(R.id.rv_search), "小音符钢琴");
        // Same colouring as in the suggestions: 钢琴 at characters 3 to 5.
        assertEquals("3-5", coloured(row, R.id.tv_agency_name));
        assertTrue(Screens.holds(row, "艺术"));
        // This agency shows all three badges.
        for (int id : new int[]{R.id.iv_stage, R.id.iv_discount, R.id.iv_safe}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        row.findViewById(R.id.ll_stage_parent).performClick();
        // Tapping the badge area opens a dialog that explains the three badges.
        assertTrue(Screens.holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分期：支持分期付款\n优惠：享有优惠活动\n保障：有安全保障"));
        row.performClick();
        assertTrue(started(results, WebViewActivity.class).getStringExtra("key_common_string").endsWith("/saasm/school?sid=101"));
    }

    @Test
    public void resultsColourOnlyTheKeywordAndStopAtTheLastPage() throws Exception {
        SearchResultActivity results = open(SearchResultActivity.class, with("key_common_string", "海淀"));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rv_search);
        // The keyword matches this agency without appearing in its name, so nothing is coloured;
        // its badges follow its own data, with no stage badge but a safe badge.
        View swim = Screens.row(list, "蓝鲸游泳");
        assertEquals("", coloured(swim, R.id.tv_agency_name));
        assertEquals(View.GONE, swim.findViewById(R.id.iv_stage).getVisibility());
        assertEquals(View.VISIBLE, swim.findViewById(R.id.iv_safe).getVisibility());
        assertTrue(shows(list, "小音符钢琴"));
        // All results fit on one page, so the layout's load more is switched off.
        assertFalse((Boolean) field((SmartRefreshLayout) results.findViewById(R.id.srl_container), "mEnableLoadMore"));

        final SearchResultActivity none = open(SearchResultActivity.class, with("key_common_string", "溜冰"));
        // A keyword with no results hides the list container and shows the placeholder text
        // instead.
        TestServer.waitFor(() -> none.findViewById(R.id.srl_container).getVisibility() == View.GONE);
        assertEquals("暂无数据", ((TextView) none.findViewById(R.id.tv_placeholder)).getText().toString());
    }

    @Test
    public void resultsPageToTheEndAndThenRefresh() {
        // 45 matching schools make three pages at 20 per page, so the list holds 20, then 40, then
        // 45 rows.
        server.addSchools("编程", 45);
        SearchResultActivity results = open(SearchResultActivity.class, with("key_common_string", "编程"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) results.findViewById(R.id.srl_container);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) results.findViewById(R.id.rv_search)).getAdapter();
        settle(() -> adapter.getData().size() == 20);
        // 加载更多失败 (连不上服务器), 再加载时仍取第 2 页
        TestServer.unreachable();
        // autoLoadMore returns true when it starts loading; with the server unreachable the load
        // fails and the state goes back to None.
        assertTrue(refresh.autoLoadMore());
        settle(() -> refresh.getState() == RefreshState.None);
        TestServer.reachable();
        // The failed page added no rows.
        assertEquals(20, adapter.getData().size());
        assertTrue(refresh.autoLoadMore());
        // This load must ask for page 2 again: had the failed attempt moved the page on, it would
        // fetch the last 5 rows and give 25 instead of 40.
        settle(() -> adapter.getData().size() == 40);
        assertTrue(refresh.autoLoadMore());
        settle(() -> adapter.getData().size() == 45);
        // A refresh drops the loaded pages and shows page 1 again.
        assertTrue(refresh.autoRefresh());
        settle(() -> adapter.getData().size() == 20);
    }

    /** Waits for the reply with the layout's animations run to their end. */
    private static void settle(BooleanSupplier done) {
        TestServer.waitFor(() -> {
            // Each poll moves the main looper clock on by a second, so the refresh layout's
            // animations and delayed callbacks finish before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.getAsBoolean();
        });
    }

    // ------------------------------------------------------------------ 3. location

    @Test
    public void locationReturnsTheCurrentPlaceAndKeywordSearchRuns() {
        // The fake GPS fix is set as the last known location before the screen opens, so the
        // screen can read it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final LocationAddressActivity screen = open(LocationAddressActivity.class, null);

        // 关键字搜索: 加载中, 结果到达后收起 (Robolectric 的 Geocoder 找不到地点, 列表隐藏);
        // 搜索未返回时又来一次定位, 其附近搜索不顶替关键字搜索
        LocationHelper.getInstance(screen).start();
        ((EditText) screen.findViewById(R.id.et_content)).setText("公园");
        // Typing starts the keyword search and shows the loading view at once.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_loading).getVisibility());
        TestServer.waitFor(() -> screen.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_address_search).getVisibility());

        // The header row of the nearby list offers the current place.
        View header = Screens.row((RecyclerView) screen.findViewById(R.id.rv_nearby_address), "当前位置");
        header.findViewById(R.id.fl_current_location).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Choosing the current place returns the fix's coordinates as strings in the result
        // entity.
        HAddressEntity picked = (HAddressEntity) shadowOf(screen).getResultIntent().getSerializableExtra("key_common_entity");
        assertEquals("39.98", picked.lat);
        assertEquals("116.31", picked.lng);
    }

    // ------------------------------------------------------------------ 4. age and interests

    @Test
    public void ageThenInterestsAreSavedAndMainOpens() {
        AgeActivity age = open(AgeActivity.class, null);
        final TagFlowLayout ages = (TagFlowLayout) age.findViewById(R.id.tfl_tag);
        // Waits for the five age tags to arrive from the server.
        TestServer.waitFor(() -> ages.getChildCount() == 5);
        assertTrue(Screens.holds(ages.getChildAt(1), "3-6岁"));
        ages.getChildAt(1).performClick();
        Intent intent = started(age, InterestActivity.class);
        HLikeCateEntity.LikeCateEntity picked = (HLikeCateEntity.LikeCateEntity) intent.getSerializableExtra("key_common_entity");
        // The tag 3-6岁 is passed on as an entity with age 2.
        assertEquals(2, picked.age);

        // The intent started by the age screen goes straight to the interest screen and carries
        // the picked entity.
        InterestActivity interest = open(InterestActivity.class, intent);
        TagFlowLayout courses = (TagFlowLayout) interest.findViewById(R.id.tfl_tag);
        View next = interest.findViewById(R.id.tv_next);
        assertTrue(Screens.holds(courses.getChildAt(0), picked.course.get(0).name));
        // Next is off with nothing chosen and on after two courses are.
        assertFalse(next.isEnabled());
        courses.getChildAt(0).performClick();
        courses.getChildAt(1).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // Tapping next stores the age as a string and the course values of the first two tags
        // joined with a comma, then opens the main screen.
        assertEquals("2", PreferenceUtils.getString("age_cate", ""));
        assertEquals(picked.course.get(0).course + "," + picked.course.get(1).course, PreferenceUtils.getString("interest_cate", ""));
        started(interest, MainActivity.class);
    }

    @Test
    public void interestsWithoutAnAgeClose() {
        // Without the picked entity extra the screen finishes during setup.
        assertTrue(open(InterestActivity.class, null).isFinishing());
    }

    // ------------------------------------------------------------------ 5. instruction

    @Test
    public void instructionShowsItsText() {
        InstructionActivity screen = open(InstructionActivity.class, null);
        // The text begins with its title; fl_left closes the screen.
        assertTrue(((TextView) screen.findViewById(R.id.tv_content)).getText().toString().startsWith("分期服务说明"));
        screen.findViewById(R.id.fl_left).performClick();
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------------ 6. activities

    @Test
    public void couponActivitiesListFilterAndOpen() {
        CouponActActivity act = open(CouponActActivity.class, with("key_common_string", "7"));
        final RecyclerView list = (RecyclerView) act.findViewById(R.id.rv_act);
        View row = Screens.row(list, "森林公园自然探索");
        assertTrue(shows(list, "在线科学小实验"));
        assertFalse(shows(list, "暑期钢琴营"));
        // Rows for this coupon are listed with a banner above them, and 暑期钢琴营 is not among them.
        assertTrue(act.findViewById(R.id.course_banner).isShown());

        // 年龄 "12岁以上" 只留下在线科学小实验
        DropDownMenu menu = (DropDownMenu) act.findViewById(R.id.menu_filter);
        menu.showMenu(2);
        act.onBackPressed(); // 返回键先收起菜单
        // Back closed the menu and left the activity running.
        assertFalse(menu.isMenuShowing() || act.isFinishing());
        menu.showMenu(2);
        ViewGroup menus = (ViewGroup) menu.getChildAt(1);
        ((ListView) menus.getChildAt(3)).performItemClick(null, 5, 5);
        TestServer.waitFor(() -> !shows(list, "森林公园自然探索"));
        assertTrue(shows(list, "在线科学小实验"));
        assertEquals("5", server.lastParams("/appc/activity/list").get("age"));

        Screens.row(list, "在线科学小实验").performClick();
        // The row opens the activity page by its id in the web view, and fl_left closes the
        // screen.
        assertTrue(started(act, WebViewActivity.class).getStringExtra("key_common_string").endsWith("/saasm/activity?id=3"));
        act.findViewById(R.id.fl_left).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void activityRefreshKeepsTheCouponAndPagingStopsAtTheLastPage() throws Exception {
        CouponActActivity act = open(CouponActActivity.class, with("key_common_string", "8"));
        final RecyclerView list = (RecyclerView) act.findViewById(R.id.rv_act);
        SmartRefreshLayout refresh = (SmartRefreshLayout) act.findViewById(R.id.srl_container);
        Screens.row(list, "在线科学小实验");
        // One page only: the footer reads 没有更多了 and load more is off.
        assertTrue(shows(list, "没有更多了"));
        assertFalse((Boolean) field(refresh, "mEnableLoadMore"));

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Object shown = adapter.getItem(0);
        ((OnRefreshListener) field(refresh, "mRefreshListener")).onRefresh(refresh);
        TestServer.waitFor(() -> adapter.getItem(0) != shown);
        // The refresh request still carries the coupon id from the intent.
        assertEquals("8", server.lastParams("/appc/activity/list").get("coupon_id"));
        assertTrue(shows(list, "在线科学小实验"));
        assertFalse(shows(list, "森林公园自然探索"));
    }

    @Test
    public void activityRefreshEndsWhenTheBannerCallFails() {
        CouponActActivity act = open(CouponActActivity.class, with("key_common_string", "7"));
        Screens.row((RecyclerView) act.findViewById(R.id.rv_act), "森林公园自然探索");
        SmartRefreshLayout refresh = (SmartRefreshLayout) act.findViewById(R.id.srl_container);
        // 服务器对不存在的接口答失败
        HostUrls.urls.put(0, HostUrls.urls.get(0) + "/gone");
        assertTrue(refresh.autoRefresh());
        // The refresh fails at the banner call, shows the server's message and must still end,
        // leaving the layout in state None.
        settle(() -> "接口不存在: /gone/appc/activity/banner".equals(ShadowToast.getTextOfLatestToast())
                && refresh.getState() == RefreshState.None);
    }

    @Test
    public void activityLoadMoreAfterANetworkErrorAsksForTheSamePage() {
        // The 25 added activities together with those already listed for coupon 7 fill page 1 with
        // 20 rows and page 2 with 7.
        server.addActivities("亲子徒步", 25);
        CouponActActivity act = open(CouponActActivity.class, with("key_common_string", "7"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) act.findViewById(R.id.srl_container);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) act.findViewById(R.id.rv_act)).getAdapter();
        settle(() -> adapter.getData().size() == 20);
        TestServer.unreachable();
        assertTrue(refresh.autoLoadMore());
        // The failed load ends without adding rows.
        settle(() -> refresh.getState() == RefreshState.None);
        TestServer.reachable();
        assertTrue(refresh.autoLoadMore());
        settle(() -> adapter.getData().size() == 27);
        // The retry asked for page 2, the page that failed, so no page was skipped.
        assertEquals("2", server.lastParams("/appc/activity/list").get("page"));
    }
}
