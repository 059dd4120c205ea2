package com.quavonia.www.saas.ui;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HLoginEntity;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.view.other.PasswordView;

/**
 * Test helper for the credit, bill and bank card screens: password login as the login screen does
 * it, rows found by their text, digits typed into a PasswordView.
 */
public class Screens {

    /** Logs a seed user in (password 123456) and keeps the session the way LoginActivity does. */
    public static void login(String phone) {
        final HLoginEntity[] got = new HLoginEntity[1];
        RequestManager.getInstance().submitCreditInfo(phone, "123456", "",
                new EngineCallback<HLoginEntity>(new GsonParser()) {
                    @Override
                    public void onResponse(HLoginEntity response, int id) {
                        got[0] = response;
                    }
                });
        TestServer.waitFor(() -> got[0] != null);
        assertTrue(got[0].msg, got[0].isSuccess());
        UserSession.getInstance().setLoginInfo(got[0].data);
    }

    /** Waits until the list shows a row holding this text and returns the row. */
    public static View row(final RecyclerView list, final String text) {
        final View[] found = new View[1];
        TestServer.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (holds(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types digits, then the keyboard's done key when asked. */
    public static void type(PasswordView view, String digits, boolean done) {
        for (char c : digits.toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + c - '0';
            view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        if (done) {
            view.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
    }
}
