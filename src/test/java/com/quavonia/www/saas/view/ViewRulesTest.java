package com.quavonia.www.saas.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.StatusListener;
import com.quavonia.www.saas.view.customer.flow.FlowLayout;
import com.quavonia.www.saas.view.customer.flow.FlowTagAdapter;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.other.PasswordView;
import com.quavonia.www.saas.view.other.VerifyCodeView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passwordViewCompletesAtSixDigitsAndClears() {
        final PasswordView view = new PasswordView(context);
        final List<String> events = new ArrayList<>();
        view.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onPasswordChanged(String password) {
            }

            @Override
            public void onPasswordInput(String password, boolean isComplete) {
                events.add("input " + password + " " + isComplete);
            }

            @Override
            public void onPasswordComplete() {
                events.add("complete " + view.getPassword());
            }
        });
        for (int digit = 1; digit <= 7; digit++) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit));
        }
        assertEquals("123456", view.getPassword());
        assertTrue(view.isComplete());
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("[complete 123456, input 12345 false]", events.toString());

        view.clear();
        assertEquals("", view.getPassword());
        assertFalse(view.isComplete());
    }

    @Test
    public void verifyCodeCountsDownSixtySecondsThenAllowsAnotherSend() {
        VerifyCodeView view = new VerifyCodeView(context);
        final int[] sent = {0};
        final int[] ended = {0};
        view.setInputListener(new StatusListener() {
            @Override
            public void onConfirm() {
                sent[0]++;
            }

            @Override
            public void onCancel() {
                ended[0]++;
            }
        });
        View button = view.findViewById(R.id.rl_parent);
        TextView title = view.findViewById(R.id.tv_count_down_title);
        TextView time = view.findViewById(R.id.tv_count_down_time);
        button.performClick();
        assertEquals("no send before setCanClick(true)", 0, sent[0]);

        view.setCanClick(true);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertEquals(1, sent[0]);
        assertTrue(view.isCounting());
        assertEquals("60s后重发", time.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s后重发", time.getText().toString());
        assertEquals(0, ended[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ended[0]);
        assertFalse(view.isCounting());
        assertEquals("重新获取", title.getText().toString());

        button.performClick();
        assertEquals(2, sent[0]);
    }

    @Test
    public void headerReadsItsAttributesAndIgnoresClicksOnHiddenSides() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shv_leftVisible, "false")
                .addAttribute(R.attr.shv_rightVisible, "true")
                .addAttribute(R.attr.shv_lineVisible, "false")
                .addAttribute(R.attr.shv_middleText, "设置")
                .addAttribute(R.attr.shv_rightText, "保存")
                .addAttribute(R.attr.shv_rightTextColor, "#ff0000")
                .build();
        SuperHeaderView header = new SuperHeaderView(context, attrs);
        assertEquals(View.GONE, header.findViewById(R.id.fl_left).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.fl_right).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.v_line).getVisibility());
        assertEquals("设置", ((TextView) header.findViewById(R.id.tv_middle)).getText().toString());
        TextView right = header.findViewById(R.id.tv_right);
        assertEquals("保存", right.getText().toString());
        assertEquals(0xffff0000, right.getCurrentTextColor());

        final List<String> clicks = new ArrayList<>();
        header.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View v) {
                clicks.add("left");
            }

            @Override
            public void onMiddleClick(View v) {
                clicks.add("middle");
            }

            @Override
            public void onRightClick(View v) {
                clicks.add("right");
            }
        });
        header.findViewById(R.id.fl_left).performClick();
        header.findViewById(R.id.fl_right).performClick();
        header.setRightVisible(false);
        header.findViewById(R.id.fl_right).performClick();
        assertEquals("[right]", clicks.toString());
    }

    @Test
    public void singleChoiceTagsSwapTheirSelection() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tfl_maxSelect, "1").build();
        TagFlowLayout tags = new TagFlowLayout(context, attrs);
        tags.setAdapter(new FlowTagAdapter<String>(Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return new TextView(context);
            }
        });
        tags.getAdapter().setSelectedPositions(0);
        assertEquals(Collections.singleton(0), tags.getSelectedList());
        tags.getChildAt(2).performClick();
        assertEquals(Collections.singleton(2), tags.getSelectedList());
        tags.getChildAt(2).performClick();
        assertTrue(tags.getSelectedList().isEmpty());
    }
}
