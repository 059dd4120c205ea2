/*
 * Connects BankListActivity's header and list views, found by id under the given root, to its
 * fields, and nulls both on unbind. It accepts one unbind call per binding.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class BankListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding is already released.
   */
  private BankListActivity activity;

  public BankListActivity_ViewBinding(BankListActivity activity, View view) {
    this.activity = activity;

    // Required lookups: a missing view or one of the wrong type throws, naming the field.
    activity.mHeader = Utils.findRequiredViewAsType(view, R.id.header_bank_select, "field 'mHeader'", SuperHeaderView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_bank_select, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BankListActivity activity = this.activity;
    // Calling unbind twice throws IllegalStateException rather than doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mHeader = null;
    activity.mRecyclerView = null;
  }
}
