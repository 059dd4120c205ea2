/*
 * Adds dialog handling, analytics session hooks, toolbar wiring and keyboard hiding on top of
 * BaseAppCompatActivity. Two fields hold at most one alert dialog and one loading dialog: each
 * show method dismisses the current one before creating a new one, and onDestroy dismisses both.
 * Every alert variant funnels into one private builder with fixed presets. tagMessage is static so
 * other screens can build the same tag text.
 */
package com.quavonia.www.saas.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.view.dialog.LoadingDialog;
import com.quavonia.www.saas.view.dialog.alert.HAlertDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 普通Activity的基类
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    // 加载弹框
    private LoadingDialog loadingDialog;

    // 信息提醒弹框
    private HAlertDialog commonDialog;

    // 标题栏 Toolbar
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and dismisses any dialog still showing, so none stays
        // attached to the destroyed window.
        dismissLoadingDialog();
        dismissCommonDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟的onPause统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟的onResume统计
        MobclickAgent.onResume(this);
    }

    /**
     * BaseAppCompatActivity.onCreate reaches this override through setContentView(getLayoutId()).
     * The super call runs ButterKnife.bind first, so a toolbar bound by annotation is already
     * non-null when it is checked. The home button enabled here reports android.R.id.home, which
     * the base onOptionsItemSelected turns into finish().
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }


    /**
     * 显示弹出框
     */
    private void showCommonDialog(int style, int iconRes, String title, String message, String[] btnStrings, int btnNumber, boolean isTitleVisible, boolean isMiddleButtonVisible, boolean isCancelable, int gravity, ActionListener... listener) {
        // Dismissing first keeps commonDialog pointing only at the dialog on screen, so only one
        // alert shows at a time.
        dismissCommonDialog();
        commonDialog = new HAlertDialog(this);
        commonDialog.setStyle(style)
                .setIconRes(iconRes)
                .setTitle(title)
                .setContent(message)
                .setBtnTexts(btnStrings)
                .setBtnNum(btnNumber)
                .setTitleVisible(isTitleVisible)
                .setMiddleButtonVisible(isMiddleButtonVisible)
                .setGravity(gravity);

        // isCancelable controls both the back key and outside taps. Every preset except
        // showTagDialog passes false.
        commonDialog.setCancelable(isCancelable);
        commonDialog.setCanceledOnTouchOutside(isCancelable);
        commonDialog.setBtnClickListeners(listener);
        commonDialog.show();
    }

    /**
     * 显示 普通样式 弹出框
     */

    protected void showSimpleDialog(int iconRes, String title, String message, String[] btnTexts, ActionListener... listeners) {
        // Of all the presets, only this one shows both the title and the middle button.
        showCommonDialog(1, iconRes, title, message, btnTexts, 1, true, true, false, 1, listeners);
    }

    /**
     * 显示 警告 样式 弹出框
     */
    protected void showWarningDialog(int iconRes, String title, String message, String[] btnTexts, ActionListener... listeners) {
        showCommonDialog(2, iconRes, title, message, btnTexts, 1, false, false, false, 3, listeners);
    }

    /**
     * 显示 错误 样式 弹出框
     */
    protected void showErrorDialog(int iconRes, String title, String message, String[] btnTexts, ActionListener... listeners) {
        // Passes 2 as the button count whatever length btnTexts has. The other presets pass 1 or
        // the caller's count.
        showCommonDialog(3, iconRes, title, message, btnTexts, 2, true, false, false, 1, listeners);
    }

    /**
     * 显示 确认 样式 弹出框
     */
    protected void showConfirmDialog(int iconRes, String title, String message, String[] btnTexts, int btnNumber, ActionListener... listeners) {
        // Uses the same values as showWarningDialog, except that the caller chooses the button
        // count.
        showCommonDialog(2, iconRes, title, message, btnTexts, btnNumber, false, false, false, 3, listeners);
    }

    /**
     * 显示 加载对话框
     */
    protected void showLoadingDialog(String message, boolean isCancel, boolean isDimEnabled) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(this);
        // The tip, dim and cancel settings are applied after show(), to the dialog that is already
        // visible.
        loadingDialog.show();
        loadingDialog.setTips(message);
        loadingDialog.setDimEnabled(isDimEnabled);
        loadingDialog.setCancelable(isCancel);
        loadingDialog.setCanceledOnTouchOutside(isCancel);
    }


    /**
     * Shorthand that always dims the background.
     */
    protected void showLoading(String message, boolean isCancel) {
        showLoadingDialog(message, isCancel, true);
    }

    /**
     * 取消 加载对话框
     */

    protected void dismissLoadingDialog() {
        // The null check and the reset make this safe to repeat, so calling it before each show
        // and again in onDestroy does nothing when no dialog is open.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 取消 弹窗
     */
    protected void dismissCommonDialog() {
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, such as taps on blank
     * space. While any view has focus, the event is spent hiding the keyboard and super is
     * skipped. Focus is not cleared here, so later blank taps take this branch again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 有焦点时点击空白处隐藏输入法
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        // Every subclass uses the TOP animation pair unless it overrides this method.
        // MainActivity, for example, picks FADE.
        return TransitionMode.TOP;
    }

    /**
     * 显示 标识说明 弹出框:flags 依次为 分期、优惠、保障 标识是否显示,每个显示的标识一行说明
     */
    protected void showTagDialog(boolean[] flags, int iconRes, String title, String btnText, boolean isTitleVisible, boolean isCancel) {
        // The (ActionListener) null cast makes the varargs array hold one null element rather than
        // being null itself.
        showCommonDialog(1, iconRes, title, tagMessage(flags), new String[]{btnText}, 1, isTitleVisible, false, isCancel, 3, (ActionListener) null);
    }

    /**
     * 标识说明的文字 (碎片的 showTagDialog 同用)
     */
    public static String tagMessage(boolean[] flags) {
        // The loop stops at the shorter of tags and flags, so extra flags are ignored and a short
        // array leaves later tags out. "\n" goes only between entries: {true,false,true} gives the
        // 分期 and 保障 lines, while all false or an empty array gives "". A null array throws at
        // flags.length.
        String[] tags = {"分期：支持分期付款", "优惠：享有优惠活动", "保障：有安全保障"};
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < tags.length && i < flags.length; i++) {
            if (flags[i]) {
                message.append(message.length() > 0 ? "\n" : "").append(tags[i]);
            }
        }
        return message.toString();
    }
}
