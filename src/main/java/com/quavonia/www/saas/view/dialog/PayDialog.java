/*
 * Bottom dialog that collects a payment password in a PasswordView and hands it to a PayListener.
 * The views are bound through ButterKnife in createContentView, and the dialog registers itself as
 * its own show and dismiss listener. After it appears, the keyboard is opened with a 100 ms delay.
 * A complete password is passed to the listener and closes the dialog; the close icon just closes
 * it, and the forgot link notifies the listener first. Every close that goes through dismiss hides
 * the keyboard before the dialog goes away.
 */
package com.quavonia.www.saas.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.util.KeyboardUtil;
import com.quavonia.www.saas.view.dialog.animation.BottomDialog;
import com.quavonia.www.saas.view.other.PasswordView;

public class PayDialog extends BottomDialog<PayDialog> implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener, PasswordView.PasswordListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.pv_pwd)
    PasswordView pvPwd;
    @BindView(R.id.tv_forget_order_pwd)
    TextView tvForgetPwd;

    /**
     * Optional; each call site checks it for null, so a dialog without a listener still closes
     * normally.
     */
    private PayListener payListener;

    public PayDialog(Context context) {
        super(context);
        // Registers itself at construction, so the delayed keyboard in onShow needs no setup from
        // the caller.
        initListeners();
    }

    private void initListeners() {
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(getContext(), R.layout.dialog_pay, null);
        // Fills the @BindView fields through PayDialog_ViewBinding; the listener calls below
        // depend on it having run.
        ButterKnife.bind(this, view);
        ivClose.setOnClickListener(this);
        pvPwd.setPasswordListener(this);
        tvForgetPwd.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPrepare() {

    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onPasswordChanged(String password) {

    }

    @Override
    public void onPasswordInput(String password, boolean isComplete) {

    }

    /**
     * Reads the password from the view before dismissing, then closes whether or not a listener is
     * set.
     */
    @Override
    public void onPasswordComplete() {
        if (payListener != null) {
            payListener.onPasswordSubmitted(pvPwd.getPassword());
        }
        dismiss();
    }

    /**
     * Completion, the close icon and the forgot link all close through this override, so each of
     * them hides the keyboard first.
     */
    @Override
    public void dismiss() {
        KeyboardUtil.hideKeyboard(context, pvPwd);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The forgot link notifies the listener before closing; the close icon only closes.
        if (v == ivClose) {
            dismiss();
        } else if (v == tvForgetPwd) {
            if (payListener != null) {
                payListener.onForgetPassword();
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onShow(DialogInterface dialog) {
        //弹出后延时弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(context, pvPwd);
            }

        }, 100L);
    }

    /**
     * Both callbacks fire just before the dialog dismisses itself.
     */
    public interface PayListener {
        void onPasswordSubmitted(String password);

        void onForgetPassword();
    }
}
