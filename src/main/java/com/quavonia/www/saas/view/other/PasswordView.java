/*
 * Custom view that acts as its own text editor. It declares itself a text editor, offers the soft
 * keyboard a number-password input connection, and receives digits, delete and enter as key events
 * in onKeyDown. The typed digits live in a StringBuilder capped at six. Each change redraws the
 * view and reports the current string. onDraw paints six bordered boxes with one dot per digit.
 */
package com.quavonia.www.saas.view.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.quavonia.www.saas.R;

/**
 * 六位数字支付密码输入框: 六个格子, 每输入一位画一个圆点. 数字键逐位输入, 删除键删去最后一位, 满六位时回调
 * onPasswordComplete, 键盘的确认键回调 onPasswordInput.
 */
public class PasswordView extends View {
    private static final int PASSWORD_LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable in touch mode so that requestFocus in onTouchEvent succeeds and the keyboard
        // can attach.
        setFocusable(true);
        setFocusableInTouchMode(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.color_dddddd));
        dotPaint.setColor(ContextCompat.getColor(context, R.color.color_333333));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested first because the input method serves the focused view.
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        // Consumes every touch event, so View's own click and long-click handling never runs.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Declares the view a text editor so the input method connects through
        // onCreateInputConnection.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a numeric keyboard with hidden digits and a Done action; the Done press arrives
        // here as an enter key.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // 非完整编辑器: 输入法提交的文字以按键事件送到 onKeyDown
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // A seventh digit is swallowed: the key is still consumed, but the text stays at six.
            if (password.length() < PASSWORD_LENGTH) {
                // Key codes 0 to 9 are consecutive, so KEYCODE_7 minus KEYCODE_0 is 7 and '7' is
                // appended.
                password.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                onChanged();
                // Fires each time the sixth digit is added, so deleting one digit and typing again
                // fires it again.
                if (isComplete() && listener != null) {
                    listener.onPasswordComplete();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete on an empty password is consumed without a change callback.
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                onChanged();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (listener != null) {
                // Reports whatever has been typed, complete or not, for example "123" with false.
                listener.onPasswordInput(getPassword(), isComplete());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onChanged() {
        invalidate();
        if (listener != null) {
            listener.onPasswordChanged(getPassword());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, width 600, height 100 and density 2 give boxes 100 wide and a stroke of 2
        // with an inset of 1. The first box then runs from 1,1 to 99,99, dots have radius 12.5,
        // and the first dot is centred at 50,50.
        float boxWidth = (float) getWidth() / PASSWORD_LENGTH;
        // Insetting by half the stroke keeps each border fully inside its box and the view.
        float half = borderPaint.getStrokeWidth() / 2;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            canvas.drawRect(i * boxWidth + half, half, (i + 1) * boxWidth - half, getHeight() - half, borderPaint);
        }
        float radius = Math.min(boxWidth, getHeight()) / 8;
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(i * boxWidth + boxWidth / 2, getHeight() / 2f, radius, dotPaint);
        }
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    public String getPassword() {
        return password.toString();
    }

    public boolean isComplete() {
        return password.length() == PASSWORD_LENGTH;
    }

    public void clear() {
        // Also runs onChanged, so the listener receives an empty string.
        password.setLength(0);
        onChanged();
    }

    public interface PasswordListener {
        /**
         * 每次增删一位
         */
        void onPasswordChanged(String password);

        /**
         * 按下键盘的确认键
         */
        void onPasswordInput(String password, boolean isComplete);

        /**
         * 输满六位
         */
        void onPasswordComplete();
    }
}
