/*
 * Helpers that the screen tests share: they log in through the same RequestManager calls the app
 * makes and store the answer in UserSession, read what a view tree shows, tap views or list rows,
 * and wait for the dialog, toast or next activity that follows. Network answers arrive
 * asynchronously, so most helpers poll with TestServer.waitFor until a callback has filled a
 * one-element array or the shadowed UI reaches the wanted state. Taps and lookups idle the main
 * looper afterwards so that posted UI work has run before the caller checks anything.
 */
package com.quavonia.www.saas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.TestServer;
import com.quavonia.www.saas.domain.entity.HLoginEntity;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.domain.entity.HVerifyCodeEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.view.other.PasswordView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.Subscribe;
import stubserver.StubServer;

/**
 * Test helper for the screen tests: logging in as the login screen does it, the texts the user
 * sees, taps on shown texts and list rows, the dialog, toast and screen that come next.
 */
public class Screens {

    /**
     * Starts from the clock modulo 80000000, so each run begins at a different counter; newPhone
     * adds it to 10000000, which keeps the suffix at eight digits for at least ten million numbers
     * in a run.
     */
    private static int next = (int) (System.currentTimeMillis() % 80000000);

    /** Logs a seed user in (password 123456) and keeps the session the way LoginActivity does. */
    public static void login(String phone) {
        login(phone, "123456");
    }

    public static void login(String phone, String password) {
        // A null code makes keep take the password branch.
        keep(phone, password, null);
    }

    /** Logs in by SMS code (a new number becomes a new account) and keeps the session. */
    public static void loginByCode(StubServer server, String phone) {
        // The answer to the code request is ignored; only the stub server's record of the sent SMS
        // matters here.
        RequestManager.getInstance().getDynamicCode(phone, "", new EngineCallback<HVerifyCodeEntity>(new GsonParser()) {
            @Override
            public void onResponse(HVerifyCodeEntity entity, int id) {
            }
        });
        // Blocks until the stub server has recorded a code for this number, then logs in with that
        // code and a null password.
        TestServer.waitFor(() -> server.lastSmsCode(phone) != null);
        keep(phone, null, server.lastSmsCode(phone));
    }

    private static void keep(String phone, String password, String code) {
        // The one-element array lets the callback, which runs later, hand its result back to this
        // method; the waitFor below polls it.
        final HLoginEntity[] got = new HLoginEntity[1];
        EngineCallback<HLoginEntity> callback = new EngineCallback<HLoginEntity>(new GsonParser()) {
            @Override
            public void onResponse(HLoginEntity response, int id) {
                got[0] = response;
            }
        };
        // A null password selects the code login, so callers pass exactly one of the two.
        if (password != null) {
            RequestManager.getInstance().login(phone, password, "", callback);
        } else {
            RequestManager.getInstance().loginByCode(phone, code, "", callback);
        }
        TestServer.waitFor(() -> got[0] != null);
        // Fails the test with the server's msg when the login is refused; the session is filled
        // only on success, so later requests go out as this user.
        assertTrue(got[0].msg, got[0].isSuccess());
        UserSession.getInstance().setLoginInfo(got[0].data);
    }

    /** A phone number no other test has used: a new account once it logs in by code. */
    public static String newPhone() {
        // Example: with next at 1234 this returns 13710001234 and moves next on to 1235.
        return "137" + (10000000 + next++);
    }

    /** The logged-in user's info as the user tab loads it. */
    public static HMyInfoEntity.MyInfo myInfo() {
        final HMyInfoEntity[] got = new HMyInfoEntity[1];
        RequestManager.getInstance().getPersonInfo(new EngineCallback<HMyInfoEntity>(new GsonParser()) {
            @Override
            public void onResponse(HMyInfoEntity entity, int id) {
                got[0] = entity;
            }
        });
        // Same pattern as keep: polls until the callback has stored the entity, then hands back
        // its data part.
        TestServer.waitFor(() -> got[0] != null);
        return got[0].data;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test touches it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until this screen starts another, which must be cls. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent[] next = new Intent[1];
        // Each poll takes the next start the shadow has recorded; the assignment inside the lambda
        // keeps the first non-null one for the class check.
        TestServer.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static Intent startedForResult(Activity from, Class<?> cls, int requestCode) {
        // Does not wait: the start for result must already have happened, otherwise next is null
        // and the dereference below fails.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, so a request code that carries extra bits above them
        // still matches the plain code passed here.
        assertEquals(requestCode, next.requestCode & 0xffff);
        return next.intent;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void waitToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until a dialog of this type is on screen. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        // Both checks look at the latest dialog only: an earlier dialog of the right type no
        // longer counts once another one has been created.
        TestServer.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The dialog on screen (the latest one, if still showing). */
    public static View dialog() {
        // Running posted main-thread work first lets a pending show or dismiss take effect before
        // the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was created or the latest one was dismissed; otherwise its decor
        // view, ready for texts or click.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Lays the list out and tells whether a row shows this text. */
    public static boolean shows(RecyclerView list, String text) {
        // Outside a window the list is never laid out on its own, so it is measured at a fixed
        // 1080 width and up to 5000 height, binding as many rows as fit, and then laid out at the
        // measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return holds(list, text);
    }

    /** Waits until the list shows a row holding this text and returns the row. */
    public static View row(final RecyclerView list, final String text) {
        final View[] found = new View[1];
        TestServer.waitFor(() -> {
            boolean shown = shows(list, text);
            // Rows are searched only after a layout pass has found the text somewhere in the list;
            // the loop stops at the first child whose subtree holds it.
            for (int i = 0; shown && i < list.getChildCount() && found[0] == null; i++) {
                if (holds(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The row at this adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling runs the layout that the scroll asked for; without it the holder for the position
        // may not exist and the dereference below throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static boolean holds(View view, String text) {
        // Matches the whole text exactly and ignores visibility, unlike texts and find; the search
        // goes depth first over the subtree.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the views the user sees (shown and inside the screen), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or off-screen view gives nothing for itself and its whole subtree, and empty
        // texts are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Taps the shown view with this text (a button, a dialog button, a row of a list). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            // The failure message lists the visible texts under root, so it shows what was on
            // screen instead.
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // 列表里的一行交给列表处理点击
        View row = view;
        // Climbs from the matched text view to the direct child of the nearest AdapterView; with
        // no such ancestor the loop ends at the root.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            // The item click goes through the AdapterView, so its OnItemClickListener fires with
            // the row's position and id, which a plain performClick on the child would not do.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Runs the work the click posted, such as a dialog showing or a new list, before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the characters only, so a spanned text matches its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a VerifyCodeView's send button. */
    public static void sendCode(View verifyCodeView) {
        verifyCodeView.findViewById(R.id.rl_parent).performClick();
    }

    /** Types digits, then the keyboard's done key when asked. */
    public static void type(PasswordView view, String digits, boolean done) {
        for (char c : digits.toCharArray()) {
            // Maps each digit to its key code, e.g. '7' gives KEYCODE_0 + 7, which is KEYCODE_7.
            int code = KeyEvent.KEYCODE_0 + c - '0';
            view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        if (done) {
            // The enter key press stands for the keyboard's done key.
            view.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
    }

    /** Records the types of the EventBus messages the app posts. */
    public static class Events {
        /**
         * Event types in the order they were posted, duplicates kept.
         */
        public final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage event) {
            got.add(event.getType());
        }
    }
}
