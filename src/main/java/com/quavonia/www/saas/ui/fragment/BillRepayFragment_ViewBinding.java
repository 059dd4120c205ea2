/*
 * Connects BillRepayFragment's two @BindView fields to views in its inflated layout and clears
 * them again. The constructor looks up the list and the refresh layout by ID and fails if either
 * view is absent or has another type. unbind may run once per binding, and a second call throws.
 */
package com.quavonia.www.saas.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BillRepayFragment_ViewBinding implements Unbinder {

    private BillRepayFragment target;

    public BillRepayFragment_ViewBinding(final BillRepayFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_repayment_bill, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'mRefresh'", SmartRefreshLayout.class);
    }


    @Override
    public void unbind() {
        BillRepayFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
