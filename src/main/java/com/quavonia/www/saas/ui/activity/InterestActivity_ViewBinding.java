/*
 * Binds InterestActivity's header, tag layout, banner frame and next button from the source view.
 * Each lookup requires the view to exist and to be of the given type. unbind clears target and
 * then nulls the four fields.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class InterestActivity_ViewBinding implements Unbinder {
  private InterestActivity target;

  public InterestActivity_ViewBinding(InterestActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_interest, "field 'mHeader'", SuperHeaderView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'mTag'", TagFlowLayout.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    InterestActivity target = this.target;
    // Because target is cleared on the first unbind, a repeated call hits this check and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTag = null;
    target.flBg = null;
    target.tvNext = null;
  }
}
