/*
 * Connects UserIdInfoActivity's @BindView fields to views in the inflated layout and clears them
 * again. The constructor assigns every field by view ID, and unbind sets each one back to null.
 * Unbind may run only once per binding.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

/**
 * 身份信息
 */

public class UserIdInfoActivity_ViewBinding implements Unbinder {

    private UserIdInfoActivity target;

    /**
     * findRequiredViewAsType looks up each ID under source and casts it to the given class. The
     * quoted field description names the field in the error raised when the view is missing or of
     * the wrong type.
     */
    public UserIdInfoActivity_ViewBinding(UserIdInfoActivity target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_id_info, "field 'mHeader'", SuperHeaderView.class);
        target.itemIdInfoTitle = Utils.findRequiredViewAsType(source, R.id.item_id_info_title, "field 'itemIdInfoTitle'", MyItemView.class);
        target.itemUserName = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'itemUserName'", UserEditView.class);
        target.itemUserAddress = Utils.findRequiredViewAsType(source, R.id.item_user_address, "field 'itemUserAddress'", UserEditView.class);
        target.itemUserId = Utils.findRequiredViewAsType(source, R.id.item_user_id, "field 'itemUserId'", UserEditView.class);
        target.itemUserNation = Utils.findRequiredViewAsType(source, R.id.item_user_nation, "field 'itemUserNation'", UserEditView.class);
        target.itemValidTimeStart = Utils.findRequiredViewAsType(source, R.id.item_valid_time_start, "field 'itemValidTimeStart'", UserEditView.class);
        target.itemValidTimeEnd = Utils.findRequiredViewAsType(source, R.id.item_valid_time_end, "field 'itemValidTimeEnd'", UserEditView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
        target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the stored reference cleared first. A second unbind therefore
        // finds null and throws, instead of nulling fields twice.
        UserIdInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset, so the activity holds no view references after unbinding.
        target.mHeader = null;
        target.itemIdInfoTitle = null;
        target.itemUserName = null;
        target.itemUserAddress = null;
        target.itemUserId = null;
        target.itemUserNation = null;
        target.itemValidTimeStart = null;
        target.itemValidTimeEnd = null;
        target.tvNext = null;
        target.llProtocol = null;
    }
}
