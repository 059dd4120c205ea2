/*
 * ButterKnife binding for AgeActivity: the constructor looks up the header, tag layout and
 * background frame by id in source and stores them in the activity's fields, failing if any is
 * missing or of another type; unbind nulls them again.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class AgeActivity_ViewBinding implements Unbinder {
  private AgeActivity target;

  public AgeActivity_ViewBinding(AgeActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_age, "field 'mHeader'", SuperHeaderView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'mTag'", TagFlowLayout.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AgeActivity target = this.target;
    // A second unbind call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTag = null;
    target.flBg = null;
  }
}
