/*
 * Runs InterestCourseFragment alone in a bare FragmentActivity against the stub server. The tests
 * check that the course list loads, that adding a course shows the cart bar with its count and
 * total and disables that course's add button, and that pull-to-refresh sends the same coordinates
 * as the first load.
 */
package com.quavonia.www.saas.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.ui.Screens;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/** The course list with its cart bar, added to a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class InterestCourseFragmentTest {

    /**
     * Hosts the fragment in the activity's content view. commitNow attaches it synchronously, so
     * its views exist when this method returns.
     */
    private static FragmentActivity open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InterestCourseFragment fragment = new InterestCourseFragment();
        // shown as the page, the way CouponActActivity adds ActFragment: BaseFragment then loads it
        fragment.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void listsCoursesAndAddsOneToTheCartBar() {
        TestServer.start();
        Screens.login("13800000003");
        FragmentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_interest_course);
        // Finds the row showing this course, which also proves the list has loaded.
        Screens.row(list, "彩虹美术");
        View cartBar = activity.findViewById(R.id.ll_cart_parent);
        assertEquals(View.GONE, cartBar.getVisibility());

        Screens.row(list, "小音符钢琴").findViewById(R.id.iv_add_cart).performClick();
        // Adding goes through the server, so the test waits for the bar to appear.
        TestServer.waitFor(() -> cartBar.getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) cartBar.findViewById(R.id.tv_buy_count)).getText().toString());
        assertEquals("¥99.00", ((TextView) cartBar.findViewById(R.id.tv_total_money)).getText().toString());
        // After one course is added, the bar reads count 1 and 99.00, and that course's add button
        // is disabled.
        assertEquals(false, Screens.row(list, "小音符钢琴").findViewById(R.id.iv_add_cart).isEnabled());
    }

    @Test
    public void pullToRefreshKeepsTheLocation() {
        StubServer server = TestServer.start();
        FragmentActivity activity = open();
        Screens.row((RecyclerView) activity.findViewById(R.id.rv_interest_course), "彩虹美术");
        // 没有定位: 头部显示天安门, 请求带它的经纬度
        Map<String, String> first = server.lastParams("/appc/course/list");
        // No login and no location here, so the request carries fixed coordinates.
        assertEquals("116.403963", first.get("lng"));
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_container)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The comparison is by reference: it waits until the server holds a different parameter
        // map for the list path, meaning a second request arrived.
        TestServer.waitFor(() -> server.lastParams("/appc/course/list") != first);
        assertEquals("116.403963", server.lastParams("/appc/course/list").get("lng"));
        assertEquals("39.915119", server.lastParams("/appc/course/list").get("lat"));
    }
}
