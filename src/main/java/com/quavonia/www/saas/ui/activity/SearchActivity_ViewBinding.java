/*
 * Connects SearchActivity's four @BindView fields to the views with matching ids under source, and
 * sets them back to null on unbind.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the named
        // class; the quoted field name appears in that error.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_search, "field 'mHeader'", MySearchView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history_record, "field 'mRvHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.mHeader = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mRvHistory = null;
    }
}
