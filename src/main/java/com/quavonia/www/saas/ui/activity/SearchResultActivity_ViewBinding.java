/*
 * Connects SearchResultActivity's three @BindView fields to the views with matching ids under
 * source, and sets them back to null on unbind.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and names the field
        // in the message.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_search_result, "field 'mHeader'", SuperHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        // Calling unbind twice throws here; the first call already cleared target, so the activity
        // is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
