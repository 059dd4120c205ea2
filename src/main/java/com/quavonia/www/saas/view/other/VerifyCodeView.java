/*
 * Shows a rounded send-code control with a title and a seconds field, driving a 60-second
 * countdown through a chain of messages on a main-looper Handler. A click is taken only when a
 * StatusListener is set, canClick is true and no count is running. It starts ticks that grey the
 * title and show the remaining seconds; at zero they restore the resend title in the app colour
 * and call onCancel. canClick starts false, so setCanClick(true) or reset must come before the
 * first click. reset also stops a running count without calling onCancel.
 */
package com.quavonia.www.saas.view.other;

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
import com.quavonia.www.saas.callback.StatusListener;
import com.quavonia.www.saas.listener.VerifyCodeInputListener;
import com.quavonia.www.saas.util.Logger;

public class VerifyCodeView extends RelativeLayout implements View.OnClickListener {
    private RoundRelativeLayout rootLayout;
    private TextView titleText,timeText;
    private boolean counting;
    /**
     * Defaults to false, so clicks are ignored until setCanClick(true) or reset is called.
     */
    private boolean canClick;
    private StatusListener inputListener;

    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 10000:

                    int countdown = msg.arg1;
                    if (countdown > 0) {
                        String format = getResources().getString(R.string.login_resend_verify_code_60s, countdown);
                        setCountDownText(getResources().getString(R.string.login_resend_verify_code_title),format);
                        // The title is greyed on every tick, so a colour set by setCanClick during
                        // a count is overwritten a second later.
                        titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_999999));

                        Message m = Message.obtain();
                        m.what = 10000;
                        m.arg1 = --countdown;
                        // Same chain as the button: 60 is shown first, then each tick posts the
                        // next value a second later until 0 ends the count.
                        countdownHandler.sendMessageDelayed(m, 1000);
                    } else {
                        counting = false;
                        countdownHandler.removeCallbacksAndMessages(null);
                        String title = getResources().getString(R.string.login_resend_verify_code);
                        setCountDownText(title,"");
                        titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.appColor));
                        if (inputListener != null) inputListener.onCancel();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each constructor calls initView itself instead of chaining. The four-argument one relies on
     * the RelativeLayout constructor that exists from API 21.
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

    private void setCountDownText(String title, String second){
        titleText.setText(title);
        timeText.setText(second);
    }

    private void initView(){
        inflate(getContext(), R.layout.view_verify_code,this);
        rootLayout=findViewById(R.id.rl_parent);
        titleText=findViewById(R.id.tv_count_down_title);
        timeText=findViewById(R.id.tv_count_down_time);
        // Clicks are taken on rl_parent, not on this view itself.
        rootLayout.setOnClickListener(this);
    }

    public void reset(){
        counting=false;
        setCanClick(true);
        // Only queued ticks are removed, and the title switches to the get-code text with an empty
        // seconds field.
        countdownHandler.removeMessages(10000);
        setCountDownText(getResources().getString(R.string.login_get_verify_code),"");
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    public void onClick(View v) {
        // A click with no listener, with canClick false, or during a count does nothing.
        if(inputListener==null || !canClick || counting)
            return;

        Logger.debug("VerifyCodeView","[onClick] verify code click...");
        counting = true;

        Message message = Message.obtain();
        message.what = 10000;
        message.arg1 = 60;
        countdownHandler.sendMessage(message);

        inputListener.onConfirm();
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
        // Pending ticks are dropped; counting stays as it was until the view is attached again.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets only the flag and the title colour; a count already running keeps going.
     */
    public void setCanClick(boolean canClick){
        this.canClick=canClick;
        if(canClick){
            titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.appColor));
        }else{
            titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_999999));
        }
    }

    public void setInputListener(StatusListener listener){
        this.inputListener=listener;
    }

    /**
     * Adapts a VerifyCodeInputListener: onVerifyCodeRequest on a send, onCountdownFinished when
     * the countdown ends.
     */
    public void setInputListener(final VerifyCodeInputListener listener) {
        setInputListener(new StatusListener() {
            @Override
            public void onConfirm() {
                listener.onVerifyCodeRequest();
            }

            @Override
            public void onCancel() {
                listener.onCountdownFinished();
            }
        });
    }

    public void setShape(){
        // Turns off the half-height corner radius and gives the outline a transparent, zero-width
        // stroke.
        rootLayout.getDelegate().setIsRadiusHalfHeight(false);
        rootLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(),R.color.transparent));
        rootLayout.getDelegate().setStrokeWidth(0);
    }
}
