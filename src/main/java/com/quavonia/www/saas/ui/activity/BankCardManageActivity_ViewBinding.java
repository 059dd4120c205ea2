/*
 * Connects BankCardManageActivity's five annotated fields to views found by id under the given
 * root and clears them again on unbind. Construction fills every field, and a single unbind call
 * reverses it.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BankCardManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value marks a binding as already cleared.
   */
  private BankCardManageActivity activity;

  public BankCardManageActivity_ViewBinding(BankCardManageActivity activity, View view) {
    this.activity = activity;

    // Each lookup is required: a missing view or one of the wrong type throws, naming the field in
    // the message.
    activity.mHeader = Utils.findRequiredViewAsType(view, R.id.header_card_manage, "field 'mHeader'", SuperHeaderView.class);
    activity.llAddCard = Utils.findRequiredViewAsType(view, R.id.ll_add_card, "field 'llAddCard'", RoundLinearLayout.class);
    activity.llAddCardParent = Utils.findRequiredViewAsType(view, R.id.ll_add_card_parent, "field 'llAddCardParent'", LinearLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_card_manage, "field 'mRecyclerView'", RecyclerView.class);
    activity.mRefresh = Utils.findRequiredViewAsType(view, R.id.srl_container, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BankCardManageActivity activity = this.activity;
    // A second unbind call fails fast with IllegalStateException instead of silently doing
    // nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even a partly finished unbind
    // cannot run again.
    this.activity = null;

    activity.mHeader = null;
    activity.llAddCard = null;
    activity.llAddCardParent = null;
    activity.mRecyclerView = null;
    activity.mRefresh = null;
  }
}
