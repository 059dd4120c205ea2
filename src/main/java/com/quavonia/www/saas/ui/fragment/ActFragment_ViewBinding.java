/*
 * Fills ActFragment's five @BindView fields from the given root view and clears them again in
 * unbind. Each lookup is required, so a missing id or a view of the wrong type fails with an
 * exception that names the field.
 */
package com.quavonia.www.saas.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.menu.DropDownMenu;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActFragment_ViewBinding implements Unbinder {
    private ActFragment target;

    public ActFragment_ViewBinding(ActFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.rv_act,"field 'mRecyclerView'", RecyclerView.class);

        target.mSpace = Utils.findRequiredView(source,R.id.v_space,"field 'mSpace'");

        target.mDropDownMenu = Utils.findRequiredViewAsType(source,R.id.menu_filter,"field 'mDropDownMenu'", DropDownMenu.class);

        target.mRefresh = Utils.findRequiredViewAsType(source,R.id.srl_container,"field 'mRefresh'", SmartRefreshLayout.class);

        target.mHeader = Utils.findRequiredViewAsType(source,R.id.header_act,"field 'mHeader'", SuperHeaderView.class);

    }

    @Override
    public void unbind() {
        ActFragment target = this.target;
        // target is cleared first, so a second unbind throws; after unbind the fields are null and
        // the fragment must not use them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        target.mSpace = null;

        target.mDropDownMenu = null;

        target.mRefresh = null;

        target.mHeader = null;

    }
}
