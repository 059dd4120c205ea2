package com.quavonia.www.saas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HAddressEntity;
import com.quavonia.www.saas.ui.activity.InstructionActivity;
import com.quavonia.www.saas.ui.activity.LocationAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Search, location, interests and activity screens (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void locationReturnsTheCurrentPlaceAndKeywordSearchRuns() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final LocationAddressActivity screen = open(LocationAddressActivity.class, null);

        // 关键字搜索: 加载中, 结果到达后收起 (Robolectric 的 Geocoder 找不到地点, 列表隐藏)
        ((EditText) screen.findViewById(R.id.et_content)).setText("公园");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_loading).getVisibility());
        TestServer.waitFor(() -> screen.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_address_search).getVisibility());

        View header = Screens.row((RecyclerView) screen.findViewById(R.id.rv_nearby_address), "当前位置");
        header.findViewById(R.id.fl_current_location).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        HAddressEntity picked = (HAddressEntity) shadowOf(screen).getResultIntent().getSerializableExtra("key_common_entity");
        assertEquals("39.98", picked.lat);
        assertEquals("116.31", picked.lng);
    }

    @Test
    public void instructionShowsItsText() {
        InstructionActivity screen = open(InstructionActivity.class, null);
        assertTrue(((TextView) screen.findViewById(R.id.tv_content)).getText().toString().startsWith("分期服务说明"));
        screen.findViewById(R.id.fl_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
