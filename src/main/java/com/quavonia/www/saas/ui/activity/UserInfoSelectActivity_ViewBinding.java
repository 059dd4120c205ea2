/*
 * Assigns UserInfoSelectActivity's header and list fields from the inflated layout by view ID.
 * Unbind nulls both fields and clears its target first, so a second call throws
 * IllegalStateException.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

/**
 * 用户信息选择器
 */

public class UserInfoSelectActivity_ViewBinding implements Unbinder {

    private UserInfoSelectActivity target;

    public UserInfoSelectActivity_ViewBinding(UserInfoSelectActivity target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_info_select, "field 'mHeader'", SuperHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_info_select, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserInfoSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mRecyclerView = null;
    }
}
