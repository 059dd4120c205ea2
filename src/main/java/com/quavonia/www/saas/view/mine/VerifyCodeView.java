/*
 * Shows a tappable get-code box made of a title and a time text, with a 60-second countdown run by
 * messages on a main-looper Handler. A click starts the count only when a VerifyCodeInputListener
 * is set, setCanClick(true) has been called and no count is running. Each tick with arg1 above
 * zero shows the title and remaining seconds in grey and schedules the next tick. arg1 zero
 * restores the resend text in appColor and calls onCountdownFinished. The outer screen drives the
 * rest through setCanClick, reset, isCounting and setShape.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.listener.VerifyCodeInputListener;
import com.quavonia.www.saas.util.Logger;

public class VerifyCodeView extends RelativeLayout implements View.OnClickListener {

    /**
     * 是否计时中
     */
    private boolean                     counting;
    /**
     * 是否可以点击
     */
    private boolean                     clickable;
    /**
     * 标题
     */
    private TextView                    titleText;
    /**
     * 时间
     */
    private TextView                    timeText;
    /**
     * 外容器
     */
    private RoundRelativeLayout         rootLayout;
    /**
     * 事件
     */
    private VerifyCodeInputListener inputListener;

    /**
     * Same tick scheme as the button: what 10000 with arg1 as seconds left, counting 60 down to 0
     * one second apart.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    int arg = msg.arg1;
                    if (arg > 0) {
                        String resText = getResources().getString(R.string.login_resend_verify_code_60s, arg);
                        setCountdownText(getResources().getString(R.string.login_resend_verify_code_title), resText);
                        // Set on every tick, so grey overrides whatever color setCanClick chose
                        // for the whole count.
                        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));

                        Message nextTick = Message.obtain();
                        nextTick.what = 10000;
                        arg--;
                        nextTick.arg1 = arg;
                        countdownHandler.sendMessageDelayed(nextTick, 1000);
                    } else {
                        // Ends the count but leaves clickable as it was, so the next click still
                        // needs clickable to be true.
                        counting = false;
                        countdownHandler.removeCallbacksAndMessages(null);
                        String resText = getResources().getString(R.string.login_resend_verify_code);
                        setCountdownText(resText, "");
                        // appColor is set here whatever clickable holds.
                        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.appColor));
                        if (inputListener != null) {
                            inputListener.onCountdownFinished();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Every constructor calls initView once; no custom attributes are read.
     */
    public VerifyCodeView(Context context) {
        super(context);
        initView();
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 设置显示文案
     *
     * @param titleStr
     * @param timeStr
     */
    private void setCountdownText(String titleStr, String timeStr) {
        titleText.setText(titleStr);
        timeText.setText(timeStr);
    }

    private void initView() {
        inflate(getContext(), R.layout.view_verify_code, this);
        rootLayout = findViewById(R.id.rl_parent);
        titleText = findViewById(R.id.tv_count_down_title);
        timeText = findViewById(R.id.tv_count_down_time);

        // Clicks are taken by the inner rounded layout, not by this view.
        rootLayout.setOnClickListener(this);
    }

    /**
     * 状态复位(由外层控制)
     */
    public void reset() {
        // Ends any count, drops queued ticks, makes the box clickable and shows the initial
        // get-code text with an empty time.
        counting = false;
        setCanClick(true);
        countdownHandler.removeMessages(10000);
        setCountdownText(getResources().getString(R.string.login_get_verify_code), "");
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    public void onClick(View v) {
        // clickable starts false, so clicks are ignored until setCanClick(true) is called.
        if (inputListener != null && clickable && !counting) {
            Logger.debug("VerifyCodeView", "[onClick] verify code click...");
            // Unlike the button, the view is not disabled; the counting flag alone blocks repeat
            // requests.
            counting = true;

            Message message = Message.obtain();
            message.what = 10000;
            message.arg1 = 60;//秒
            countdownHandler.sendMessage(message);

            // The first tick is queued before this call, so the count runs regardless of the
            // request.
            inputListener.onVerifyCodeRequest();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A count cut short by a detach ends here (arg1 0), so clicks are taken again.
        if (counting) countdownHandler.sendEmptyMessage(10000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If the view is detached mid-count, counting stays true, so isCounting keeps returning
        // true until reset or until the view is attached again.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 是否可以点击
     *
     * @param clickable
     */
    public void setCanClick(boolean clickable) {
        // Changes the title color only; during a count, each tick sets the title grey again.
        this.clickable = clickable;
        if (clickable) {
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.appColor));
        } else {
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        }
    }

    public void setInputListener(VerifyCodeInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setShape() {
        // Turns off the half-height corner radius and sets a zero-width, transparent border
        // through RoundRelativeLayout's delegate.
        rootLayout.getDelegate().setIsRadiusHalfHeight(false);
        rootLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.transparent));
        rootLayout.getDelegate().setStrokeWidth(0);
    }
}
