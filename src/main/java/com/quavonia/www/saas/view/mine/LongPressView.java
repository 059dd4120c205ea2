package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Consumes every touch and calls performLongClick once when a finger rests for the delay without
 * moving more than 20px.
 */
public class LongPressView extends RelativeLayout {

    private int downX;  //按下时的X坐标

    private int downY;  //按下时的Y坐标

    private boolean moved; //标识手指是否滑动过

    private Runnable longPressRunnable; //长按事件任务

    private boolean longPressTriggered; //标识长按回调是否已经触发过了

    public LongPressView(Context context) {
        this(context, null);
    }

    public LongPressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLongPressRunnable();
    }

    //初始化任务
    private void initLongPressRunnable() {
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // The guard keeps a long press to one callback until the next ACTION_UP or
                // ACTION_CANCEL resets it.
                if (!longPressTriggered){
                    performLongClick();
                    longPressTriggered = true;
                }
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                downY = curY;
                moved = false;
                // The long-click callback fires 8000 ms after touch down unless lifting the finger,
                // moving it or a parent taking the gesture cancels it.
                postDelayed(longPressRunnable, 8000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                longPressTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 20px on either axis cancels the pending callback for the rest
                // of the gesture. The moved flag stops repeated removals.
                if (!moved && (Math.abs(downX - curX) > 20 || Math.abs(downY - curY) > 20)){
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
        }
        // Returning true for every action, including ACTION_DOWN, is what makes this view receive
        // the later MOVE and UP events.
        return true;
    }
}
