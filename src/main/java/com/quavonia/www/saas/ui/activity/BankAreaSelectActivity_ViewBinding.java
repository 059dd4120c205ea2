/*
 * ButterKnife binder for BankAreaSelectActivity: the constructor finds the header and the list by
 * id in source and assigns them to the activity, and unbind clears both fields.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class BankAreaSelectActivity_ViewBinding implements Unbinder {
  private BankAreaSelectActivity target;

  public BankAreaSelectActivity_ViewBinding(BankAreaSelectActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_bank_area_select, "field 'mHeader'", SuperHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bank_area_select, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BankAreaSelectActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mRecyclerView = null;
  }
}
