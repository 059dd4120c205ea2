/*
 * Layout that fires performLongClick only after a finger has stayed down for 8000 ms without
 * moving more than 20 px on either axis. ACTION_DOWN schedules a runnable on this view's message
 * queue, and a large move or lifting the finger removes it. longPressed limits it to one long
 * click per gesture.
 */
package com.quavonia.www.saas.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 长按的view
 */
public class LongPressView extends RelativeLayout {
    private int downX,downY;
    private boolean moved, longPressed;
    private Runnable longPressRunnable;

    public LongPressView(Context context) {
        this(context,null);
    }

    public LongPressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LongPressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRunnable();
    }

    private void initRunnable(){
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // longPressed makes the long click fire at most once per gesture; ACTION_UP or
                // ACTION_CANCEL clears it.
                if (!longPressed) {
                    performLongClick();
                    longPressed = true;
                }
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are relative to this view and cut to whole pixels.
        int moveX= (int)event.getX();
        int moveY = (int)event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                downY = moveY;
                moved = false;
                postDelayed(longPressRunnable, 8000);
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动了就取消长按事件
                if (!moved && (Math.abs(downX- moveX) > 20 || Math.abs(downY- moveY) > 20)) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                longPressed = false;
                break;
        }
        // Always consumes the event, so this view keeps receiving MOVE and UP for the gesture even
        // without a click listener.
        return true;
    }
}
