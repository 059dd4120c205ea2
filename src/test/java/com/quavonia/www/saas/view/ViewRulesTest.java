/*
 * Robolectric tests for the app's custom views, each built from code or from a synthesized
 * AttributeSet and then driven by clicks, key events and touch events. Timed behaviour (the
 * countdown, dialog dismissal, animation and long press) is checked by advancing the paused main
 * looper's fake clock with idle and idleFor instead of sleeping. Each twins array runs one check
 * against the same-named classes in the view.mine and view.other packages, so both copies are held
 * to the same rules.
 */
package com.quavonia.www.saas.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.StatusListener;
import com.quavonia.www.saas.view.customer.flow.FlowLayout;
import com.quavonia.www.saas.view.customer.flow.FlowTagAdapter;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;
import com.quavonia.www.saas.view.dialog.animation.BottomDialog;
import com.quavonia.www.saas.view.dialog.animation.DialogAnimator;
import com.quavonia.www.saas.view.mine.HeaderSearchView;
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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    /**
     * Views that need no window are built on the application context; tests that need a window
     * create an Activity instead.
     */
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
                // The password must already hold all six digits by the time completion is
                // reported.
                events.add("complete " + view.getPassword());
            }
        });
        // KEYCODE_0 + digit gives KEYCODE_1 through KEYCODE_7 because digit key codes are
        // consecutive; the seventh key must be ignored once six digits are in.
        for (int digit = 1; digit <= 7; digit++) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit));
        }
        assertEquals("123456", view.getPassword());
        assertTrue(view.isComplete());
        // Delete, then enter. The expected list shows four things: digit keys add no input entry,
        // the seventh digit fires no second completion, delete reports the five-digit value as
        // incomplete, and enter on an incomplete password reports nothing.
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
        // The second click lands while the countdown runs and must not send again; idle only runs
        // tasks already due and does not move the clock.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertEquals(1, sent[0]);
        assertTrue(view.isCounting());
        // Right after the send, the label already shows the full 60 seconds.
        assertEquals("60s后重发", time.getText().toString());

        // After 59 fake seconds, one second remains and onCancel, which serves here as the
        // countdown-finished signal, has not fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s后重发", time.getText().toString());
        assertEquals(0, ended[0]);
        // The 60th second ends the countdown: onCancel fires exactly once and the title switches
        // to the retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ended[0]);
        assertFalse(view.isCounting());
        assertEquals("重新获取", title.getText().toString());

        // Once the countdown has finished, a click sends again without another setCanClick call.
        button.performClick();
        assertEquals(2, sent[0]);
    }

    @Test
    public void headerReadsItsAttributesAndIgnoresClicksOnHiddenSides() {
        // Visibility flags arrive as the strings false and true, and the colour arrives as
        // #ff0000, just as XML would supply them.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shv_leftVisible, "false")
                .addAttribute(R.attr.shv_rightVisible, "true")
                .addAttribute(R.attr.shv_lineVisible, "false")
                .addAttribute(R.attr.shv_middleText, "设置")
                .addAttribute(R.attr.shv_rightText, "保存")
                .addAttribute(R.attr.shv_rightTextColor, "#ff0000")
                .build();
        SuperHeaderView header = new SuperHeaderView(context, attrs);
        // A hidden side must be GONE, not INVISIBLE.
        assertEquals(View.GONE, header.findViewById(R.id.fl_left).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.fl_right).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.v_line).getVisibility());
        assertEquals("设置", ((TextView) header.findViewById(R.id.tv_middle)).getText().toString());
        TextView right = header.findViewById(R.id.tv_right);
        assertEquals("保存", right.getText().toString());
        // #ff0000 carries no alpha, so it is read as fully opaque: 0xffff0000.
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
        // View.performClick calls the click listener even on a GONE view, so the header itself
        // must drop clicks on hidden sides; only the visible right side may report.
        header.findViewById(R.id.fl_left).performClick();
        header.findViewById(R.id.fl_right).performClick();
        // Hiding the right side at runtime must stop its clicks as well.
        header.setRightVisible(false);
        header.findViewById(R.id.fl_right).performClick();
        assertEquals("[right]", clicks.toString());
    }

    @Test
    public void singleChoiceTagsSwapTheirSelection() {
        // A tfl_maxSelect of 1 makes the layout single-choice.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tfl_maxSelect, "1").build();
        TagFlowLayout tags = new TagFlowLayout(context, attrs);
        tags.setAdapter(new FlowTagAdapter<String>(Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return new TextView(context);
            }
        });
        // A preselection made through the adapter must reach the layout's selected set.
        tags.getAdapter().setSelectedPositions(0);
        assertEquals(Collections.singleton(0), tags.getSelectedList());
        // Clicking another tag when the limit is reached moves the selection to that tag instead
        // of refusing the click.
        tags.getChildAt(2).performClick();
        assertEquals(Collections.singleton(2), tags.getSelectedList());
        // Clicking the selected tag again deselects it and leaves nothing chosen.
        tags.getChildAt(2).performClick();
        assertTrue(tags.getSelectedList().isEmpty());
    }

    @Test
    public void rightGravityKeepsRowsInsideThePadding() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tfl_gravity, "right").build();
        FlowLayout flow = new FlowLayout(context, attrs);
        // With 10 px left padding and 20 px right padding in a 200 px width, the content area ends
        // at 200 - 20 = 180, so a right-aligned 50 px tag must span 130 to 180.
        flow.setPadding(10, 0, 20, 0);
        View tag = new View(context);
        flow.addView(tag, new ViewGroup.MarginLayoutParams(50, 20));
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 200, 100);
        assertEquals(180, tag.getRight());
    }

    /**
     * A minimal concrete dialog: a plain TextView as content and null show and hide animators, so
     * the base class must cope with having no animation at all.
     */
    static class PlainBottomDialog extends BottomDialog<PlainBottomDialog> {
        PlainBottomDialog(Context context, View animateView) {
            super(context, animateView);
        }

        @Override
        public View createContentView() {
            return new TextView(getContext());
        }

        @Override
        public void onPrepare() {
        }

        @Override
        protected DialogAnimator getShowAnimator() {
            return null;
        }

        @Override
        protected DialogAnimator getHideAnimator() {
            return null;
        }
    }

    @Test
    public void dialogWithoutAnimatorsShowsAndCloses() {
        // Built from a set-up Activity, because a dialog needs an activity window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlainBottomDialog dialog = new PlainBottomDialog(activity, new View(activity));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // One second of fake time runs any delayed work that dismissal might post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reusedDialogAnimatorPlaysOnceAndReportsOncePerRun() {
        final int[] played = {0};
        final int[] ended = {0};
        // animate adds its fade to the animatorSet field inherited from DialogAnimator, and the
        // loop below shows this same instance twice.
        DialogAnimator animator = new DialogAnimator() {
            @Override
            public void animate(View target) {
                ObjectAnimator fade = ObjectAnimator.ofFloat(target, "alpha", 1f, 0.5f);
                fade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        played[0]++;
                    }
                });
                animatorSet.playTogether(fade);
            }
        };
        // setDuration returns the animator, so the listener is set in the same chain; 100 ms is
        // well inside the one second the loop idles.
        animator.setDuration(100).setListener(new DialogAnimator.AnimatorListener() {
            @Override
            public void onStart(Animator animation) {
            }

            @Override
            public void onRepeat(Animator animation) {
            }

            @Override
            public void onEnd(Animator animation) {
                ended[0]++;
            }

            @Override
            public void onCancel(Animator animation) {
            }
        });
        View target = new View(context);
        // Each run must play and report exactly once. On run 2 both counters must be 2, not 3, so
        // the fade added in run 1 must not play again and onEnd must fire once per show.
        for (int run = 1; run <= 2; run++) {
            animator.show(target);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(run, played[0]);
            assertEquals(run, ended[0]);
        }
    }

    @Test
    public void headerSearchViewBuiltInCodeTakesItsContent() {
        // Built with the one-argument constructor and no AttributeSet; the content must still land
        // in tv_content.
        HeaderSearchView header = new HeaderSearchView(context);
        header.setContent("钢琴");
        assertEquals("钢琴", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void passwordToggleKeepsTheTextClass() {
        // Password mode with the right icon shown, which the loop clicks to toggle.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iet_inputMode, "password")
                .addAttribute(R.attr.iet_rightIconHidden, "false")
                .build();
        ViewGroup[] twins = {new com.quavonia.www.saas.view.mine.InputEditTxt(context, attrs),
                new com.quavonia.www.saas.view.other.InputEditTxt(context, attrs)};
        for (ViewGroup input : twins) {
            EditText edit = input.findViewById(R.id.et_middle);
            // Only the variation changes: TYPE_CLASS_TEXT stays, and each click of the right icon
            // switches between the PASSWORD and VISIBLE_PASSWORD variations.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
            input.findViewById(R.id.iv_right).performClick();
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, edit.getInputType());
            input.findViewById(R.id.iv_right).performClick();
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
        }
    }

    @Test
    public void cancelledPressDropsThePendingLongPress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup[] twins = {new com.quavonia.www.saas.view.mine.LongPressView(activity),
                new com.quavonia.www.saas.view.other.LongPressView(activity)};
        for (ViewGroup view : twins) {
            final int[] longPresses = {0};
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longPresses[0]++;
                    return true;
                }
            });
            // Attaching the view to the activity window lets the main looper run the callbacks it
            // posts; each twin replaces the previous content view.
            activity.setContentView(view);
            shadowOf(Looper.getMainLooper()).idle();
            long down = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // A cancel 100 ms after the down must remove the pending long press, so nine more
            // seconds pass and none fires.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertEquals(0, longPresses[0]);

            // Two full presses, each held nine fake seconds before the cancel, must count one long
            // press each. So a cancel after the long press has fired does not undo it, and a new
            // down arms the check again.
            for (int press = 1; press <= 2; press++) {
                down = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + 9000, MotionEvent.ACTION_CANCEL, 10, 10, 0));
                assertEquals(press, longPresses[0]);
            }
        }
    }

    /**
     * xxhdpi gives a density of 3, so at the default font scale 20sp must come out as 60 px.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void headerTextSizeAttributeIsTakenAsSp() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shv_middleTextSize, "20sp")
                .build();
        ViewGroup[] twins = {new SuperHeaderView(context, attrs),
                new com.quavonia.www.saas.view.other.SuperHeaderView(context, attrs)};
        for (ViewGroup header : twins) {
            assertEquals(60f, ((TextView) header.findViewById(R.id.tv_middle)).getTextSize(), 0.5f);
            // tv_left gets no size attribute here; the expected 54 px is 18 at density 3.
            assertEquals(54f, ((TextView) header.findViewById(R.id.tv_left)).getTextSize(), 0.5f);
        }
    }

    @Test
    public void userEditRowShowsItsPresetContent() {
        // With editing off, the preset middle text must appear in a visible tv_content view.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uev_editable, "false")
                .addAttribute(R.attr.uev_leftText, "姓名")
                .addAttribute(R.attr.uev_middleText, "张三")
                .build();
        ViewGroup[] twins = {new com.quavonia.www.saas.view.mine.UserEditView(context, attrs),
                new com.quavonia.www.saas.view.other.UserEditView(context, attrs)};
        for (ViewGroup row : twins) {
            assertEquals("姓名", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_content).getVisibility());
            assertEquals("张三", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
    }

    @Test
    public void losingTwinItemRowReadsItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.miv_title, "我的订单")
                .addAttribute(R.attr.miv_content, "全部")
                .build();
        // Only the view.other copy is checked here, built from the miv_title and miv_content
        // attributes.
        ViewGroup row = new com.quavonia.www.saas.view.other.MyItemView(context, attrs);
        assertEquals("我的订单", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("全部", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }
}
