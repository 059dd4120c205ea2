package com.quavonia.www.saas.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The course list with its cart bar, added to a plain activity (issue 18). */
@RunWith(RobolectricTestRunner.class)
public class InterestCourseFragmentTest {

    @Test
    public void listsCoursesAndAddsOneToTheCartBar() {
        TestServer.start();
        Screens.login("13800000003");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InterestCourseFragment fragment = new InterestCourseFragment();
        // shown as the page, the way CouponActActivity adds ActFragment: BaseFragment then loads it
        fragment.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.rv_interest_course);
        Screens.row(list, "彩虹美术");
        View cartBar = activity.findViewById(R.id.ll_cart_parent);
        assertEquals(View.GONE, cartBar.getVisibility());

        Screens.row(list, "小音符钢琴").findViewById(R.id.iv_add_cart).performClick();
        TestServer.waitFor(() -> cartBar.getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) cartBar.findViewById(R.id.tv_buy_count)).getText().toString());
        assertEquals("¥99.00", ((TextView) cartBar.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals(false, Screens.row(list, "小音符钢琴").findViewById(R.id.iv_add_cart).isEnabled());
    }
}
