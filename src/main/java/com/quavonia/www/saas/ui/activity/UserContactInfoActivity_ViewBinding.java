/*
 * Looks up the contact screen's header, six contact fields and next button by id, assigns them to
 * the activity's fields, and clears them once on unbind.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

/**
 * 联系信息
 */
public class UserContactInfoActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; its null value is how a repeated unbind is detected.
     */
    private UserContactInfoActivity target;

    /**
     * Every id must exist in source with a matching view type, otherwise the lookup throws with
     * the field name in its message, so layout and field types must change together.
     */
    public UserContactInfoActivity_ViewBinding(UserContactInfoActivity target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_contact_info, "field 'mHeader'", SuperHeaderView.class);
        target.itemOneRelation = Utils.findRequiredViewAsType(source, R.id.item_one_relation, "field 'itemOneRelation'", UserEditView.class);
        target.itemOneName = Utils.findRequiredViewAsType(source, R.id.item_one_name, "field 'itemOneName'", UserEditView.class);
        target.itemOnePhone = Utils.findRequiredViewAsType(source, R.id.item_one_phone, "field 'itemOnePhone'", UserEditView.class);
        target.itemTwoRelation = Utils.findRequiredViewAsType(source, R.id.item_two_relation, "field 'itemTwoRelation'", UserEditView.class);
        target.itemTwoName = Utils.findRequiredViewAsType(source, R.id.item_two_name, "field 'itemTwoName'", UserEditView.class);
        target.itemTwoPhone = Utils.findRequiredViewAsType(source, R.id.item_two_phone, "field 'itemTwoPhone'", UserEditView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        UserContactInfoActivity target = this.target;
        // Throws on a second call rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's fields are null, so its click and result handlers must not run
        // against them.
        target.mHeader = null;
        target.itemOneRelation = null;
        target.itemOneName = null;
        target.itemOnePhone = null;
        target.itemTwoRelation = null;
        target.itemTwoName = null;
        target.itemTwoPhone = null;
        target.tvNext = null;
    }
}
