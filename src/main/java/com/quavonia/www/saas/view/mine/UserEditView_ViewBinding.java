/*
 * Binds UserEditView's annotated fields by looking up each id in the source view and casting it,
 * and clears them on unbind. findRequiredViewAsType and findRequiredView throw
 * IllegalStateException when an id is missing, so the layout must contain all six views.
 */
package com.quavonia.www.saas.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class UserEditView_ViewBinding implements Unbinder {
    private UserEditView target;

    public UserEditView_ViewBinding(UserEditView target, View source) {
        this.target = target;

        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    public void unbind() {
        // unbind works only once. The target is nulled before the fields, so a second call throws.
        UserEditView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any UserEditView method that touches these fields throws
        // NullPointerException.
        target.rlParent = null;
        target.tvTitle = null;
        target.etContent = null;
        target.tvContent = null;
        target.ivArrow = null;
        target.vLine = null;
    }
}
