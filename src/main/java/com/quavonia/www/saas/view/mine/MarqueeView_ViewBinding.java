/*
 * Binds MarqueeView's icon and flipper fields by id from the source view, with each lookup
 * required and typed, and unbind nulls both fields again.
 */
package com.quavonia.www.saas.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class MarqueeView_ViewBinding implements Unbinder {
  private MarqueeView target;

  public MarqueeView_ViewBinding(MarqueeView target, View source) {
    this.target = target;

    target.ivBroadcast = Utils.findRequiredViewAsType(source, R.id.iv_broadcast, "field 'ivBroadcast'", ImageView.class);
    target.vfContainer = Utils.findRequiredViewAsType(source, R.id.vf_container, "field 'vfContainer'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    MarqueeView target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBroadcast = null;
    target.vfContainer = null;
  }
}
