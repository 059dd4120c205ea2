/*
 * Turns a button into a resend-code control with a 60-second countdown, driven by self-posting
 * messages on a main-looper Handler. A click disables the button, starts the count and asks the
 * listener for a code, but only if a VerifyCodeInputListener is set and no count is running. Each
 * message with arg1 above zero shows the seconds left and schedules the next one a second later.
 * arg1 zero re-enables the button, restores the resend text and reports onCountdownFinished. The
 * counting flag is shared by the click handler, the tick handler and the attach callbacks.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.listener.VerifyCodeInputListener;
import com.quavonia.www.saas.util.Logger;

public class VerifyCodeButton extends AppCompatButton implements View.OnClickListener {
    /**
     * True from a click until the zero tick; it blocks a second request while a count runs.
     */
    private boolean              counting;
    private VerifyCodeInputListener        inputListener;
    /**
     * what 10000 is the only message this handler acts on, and arg1 carries the seconds left.
     */
    private Handler                        countdownHandler  = new Handler(Looper.getMainLooper
            ()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    int arg = msg.arg1;
                    // Trace: the click sends 60, which shows 60 and schedules 59. At 1 it shows 1
                    // and schedules 0, so the zero branch runs about 60 seconds after the click.
                    if (arg > 0) {
                        String resText = getResources().getString(R.string.login_resend_verify_code_60s, arg);
                        setText(resText);

                        Message nextTick = Message.obtain();
                        nextTick.what = 10000;
                        arg--;
                        nextTick.arg1 = arg;
                        countdownHandler.sendMessageDelayed(nextTick, 1000);
                    } else {
                        counting = false;
                        setEnabled(true);

                        // Drops any tick still queued, so no stale message reaches the handler.
                        countdownHandler.removeCallbacksAndMessages(null);
                        String resText = getResources().getString(R.string.login_resend_verify_code);
                        setText(resText);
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

    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registers itself; a listener set later through setOnClickListener would replace this one
        // and stop the countdown from starting.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (inputListener != null && !counting) {
            Logger.debug("VerifyCodeButton", "[onClick] verify code click...");
            // Disabled before the first tick, so taps during the count are not delivered as
            // clicks.
            this.setEnabled(false);
            counting = true;

            Message message = Message.obtain();
            message.what = 10000;
            message.arg1 = 60;//秒数
            countdownHandler.sendMessage(message);

            // The first tick is already queued, so the count runs whatever the request does.
            inputListener.onVerifyCodeRequest();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A count cut short by a detach ends here (arg1 0), so the button takes clicks again.
        if (counting) countdownHandler.sendEmptyMessage(10000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops pending ticks. If the view is detached mid-count, counting stays true and the
        // button stays disabled until it is attached again.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * With no listener set, clicks do nothing.
     */
    public void setInputListener(VerifyCodeInputListener inputListener) {
        this.inputListener = inputListener;
    }
}
