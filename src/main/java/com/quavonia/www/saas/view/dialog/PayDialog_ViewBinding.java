/*
 * ButterKnife binding for PayDialog. The constructor finds the close icon, password view and
 * forgot-password link by id in the inflated layout and writes them into the dialog's
 * package-visible fields. unbind nulls those fields again and drops its own reference to the
 * dialog.
 */
package com.quavonia.www.saas.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.other.PasswordView;

public class PayDialog_ViewBinding implements Unbinder {
    private PayDialog target;

    public PayDialog_ViewBinding(PayDialog target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.pvPwd = Utils.findRequiredViewAsType(source, R.id.pv_pwd, "field 'pvPwd'", PasswordView.class);
        target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_order_pwd, "field 'tvForgetPwd'", TextView.class);
    }

    @Override
    public void unbind() {
        PayDialog target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.pvPwd = null;
        target.tvForgetPwd = null;
    }
}
