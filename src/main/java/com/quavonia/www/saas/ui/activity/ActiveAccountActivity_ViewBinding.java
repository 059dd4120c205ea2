/*
 * Binds the three views ActiveAccountActivity uses. The constructor finds each id in the source
 * view, checks its type and assigns the matching field, and a missing view makes the lookup fail.
 * unbind nulls those fields and drops the target, and a second call throws IllegalStateException.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class ActiveAccountActivity_ViewBinding implements Unbinder {
  private ActiveAccountActivity target;

  public ActiveAccountActivity_ViewBinding(ActiveAccountActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_active_amount, "field 'mHeader'", SuperHeaderView.class);
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_active_amount, "field 'rvAmount'", RecyclerView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_submit_audit, "field 'tvAudit'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    ActiveAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.rvAmount = null;
    target.tvAudit = null;
  }
}
