/*
 * Wraps HAlertDialog and LoadingDialog for fragments. Each preset method passes one fixed set of
 * style, button-count, visibility and gravity settings into a single private builder, and the
 * subclass supplies the icon, texts and listeners. At most one alert and one loading dialog are
 * held at a time, because every show method dismisses the previous instance first. onDestroy
 * closes both dialogs, and isLoading tracks whether the loading dialog is open.
 */
package com.quavonia.www.saas.ui.fragment;

import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.view.dialog.LoadingDialog;
import com.quavonia.www.saas.view.dialog.alert.HAlertDialog;

/**
 * 带Dialog的基类
 */
public abstract class BaseDialogFragment extends BaseFragment {

    /**
     * The alert currently shown, or null after dismissDialog; replaced on every show.
     */
    private HAlertDialog dialog;

    private void showDialog(int style,
                            int iconRes,
                            String title,
                            String content,
                            String[] btnTexts,
                            int btnNum,
                            boolean isTitleVisible,
                            boolean isMiddleButtonVisible,
                            boolean isCanceledOnTouchOutside,
                            int gravity,
                            ActionListener... listeners) {
        // Closing the old alert first keeps a single alert on screen, and the reference to the old
        // one is not dropped while it is still visible.
        dismissDialog();
        dialog = new HAlertDialog(getActivity());
        dialog.setStyle(style)
                .setIconRes(iconRes)
                .setTitle(title)
                .setContent(content)
                .setBtnTexts(btnTexts)
                .setBtnNum(btnNum)
                .setTitleVisible(isTitleVisible)
                .setMiddleButtonVisible(isMiddleButtonVisible)
                .setGravity(gravity);
        // One flag drives both back-key cancel and outside-touch cancel; the four presets below
        // all pass false, so their dialogs close only through a button.
        dialog.setCancelable(isCanceledOnTouchOutside);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setBtnClickListeners(listeners);
        dialog.show();
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Same settings as showAlertDialog, except that btnNum comes from the caller instead of being
     * fixed at 1.
     */
    protected void showConfirmDialog(int iconRes,
                                     String title,
                                     String content,
                                     String[] btnTexts,
                                     int btnNum,
                                     ActionListener... listeners) {
        showDialog(2, iconRes, title, content, btnTexts, btnNum, false, false, false, 3, listeners);

    }


    protected void showInfoDialog(int iconRes,
                                  String title,
                                  String content,
                                  String[] btnTexts,
                                  ActionListener... listeners) {
        showDialog(1, iconRes, title, content, btnTexts, 1, true, true, false, 1, listeners);

    }

    protected void showAlertDialog(int iconRes,
                                   String title,
                                   String content,
                                   String[] btnTexts,
                                   ActionListener... listeners) {
        showDialog(2, iconRes, title, content, btnTexts, 1, false, false, false, 3, listeners);

    }

    protected void showWarningDialog(int iconRes,
                                     String title,
                                     String content,
                                     String[] btnTexts,
                                     ActionListener... listeners) {
        // Two buttons with the title shown and the middle button hidden; listeners are handed over
        // in the order given.
        showDialog(3, iconRes, title, content, btnTexts, 2, true, false, false, 1, listeners);

    }

    /**
     * 销毁dialog
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dismiss methods do nothing when no dialog is held, so this is safe to run whether
        // or not anything is showing.
        dismissDialog();
        dismissLoadingDialog();
    }

    /**
     * 加载对话框, 同 BaseActivity; 显示期间 isLoading 为 true
     */
    private LoadingDialog loadingDialog;
    protected boolean isLoading;

    protected void showLoadingDialog(String message, boolean isCancel, boolean isDimEnabled) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(getActivity());
        // show() runs before the tips, dim and cancel settings are applied; isLoading becomes true
        // only after the dialog is up.
        loadingDialog.show();
        loadingDialog.setTips(message);
        loadingDialog.setDimEnabled(isDimEnabled);
        loadingDialog.setCancelable(isCancel);
        loadingDialog.setCanceledOnTouchOutside(isCancel);
        isLoading = true;
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Reset even when no dialog existed, so this call also clears isLoading unconditionally.
        isLoading = false;
    }

    /**
     * 标识说明弹出框, 同 BaseActivity.showTagDialog
     */
    protected void showTagDialog(boolean[] flags, int iconRes, String title, String btnText, boolean isTitleVisible, boolean isCancel) {
        // The cast makes the varargs an array holding one null listener, not a null array;
        // isCancel also sets outside-touch cancel.
        showDialog(1, iconRes, title, BaseActivity.tagMessage(flags), new String[]{btnText}, 1, isTitleVisible, false, isCancel, 3, (ActionListener) null);
    }

}
