/*
 * Turns a button into a send-code control with a 60-second cooldown. A click, when a
 * StatusListener is set and no count is running, disables the button, starts the count on a
 * main-looper Handler and calls onConfirm. Each tick shows the remaining seconds and reposts
 * itself one second later. When the count reaches zero, the button is enabled, its text restored
 * and onCancel called. The click, the ticks and the attach and detach hooks all share the counting
 * flag.
 */
package com.quavonia.www.saas.view.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.StatusListener;
import com.quavonia.www.saas.util.Logger;

public class VerifyCodeButton extends AppCompatButton implements View.OnClickListener {
    private boolean counting;
    private StatusListener inputListener;

    public VerifyCodeButton(Context context) {
        this(context,null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The countdown starts only through this listener, so a later outside setOnClickListener
        // would replace it and no count would run.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(inputListener==null || counting)
            return;

        Logger.debug("VerifyCodeButton","[onClick] verify code click...");
        // Disabling the button blocks further taps, and the counting flag also guards against any
        // click that still gets through.
        setEnabled(false);
        counting = true;

        Message message = Message.obtain();
        message.what = 10000;
        message.arg1 = 60;
        // 10000 is the only message code the handler acts on, and arg1 carries the seconds left.
        // The first tick runs after this click returns on the main thread, so onConfirm is called
        // before the text changes.
        countdownHandler.sendMessage(message);

        inputListener.onConfirm();
    }

    /**
     * Bound to the main looper, so the setText and setEnabled calls in the ticks run on the UI
     * thread.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 10000:

                    int countdown = msg.arg1;
                    // Trace: 60 is shown at once, then 59 down to 1 at one-second steps. The
                    // message with 0 arrives a second after 1 is shown and ends the count, roughly
                    // 60 seconds in all.
                    if (countdown > 0) {
                        String format = getResources().getString(R.string.login_resend_verify_code_60s, countdown);
                        setText(format);

                        Message m = Message.obtain();
                        m.what = 10000;
                        m.arg1 = --countdown;
                        countdownHandler.sendMessageDelayed(m, 1000);
                    } else {
                        counting = false;
                        setEnabled(true);
                        // Clears any other queued tick so no stale countdown can restart the text.
                        countdownHandler.removeCallbacksAndMessages(null);
                        String title = getResources().getString(R.string.login_resend_verify_code);
                        setText(title);
                        if (inputListener != null) inputListener.onCancel();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A count cut short by a detach ends here (arg1 0), so the button takes clicks again.
        if (counting) countdownHandler.sendEmptyMessage(10000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks are dropped; counting and the disabled state stay until it is attached
        // again.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    public void setInputListener(StatusListener listener){
        this.inputListener=listener;
    }
}
