/*
 * Binds GuideActivity's banner field to R.id.banner_guide in the given view and clears it in
 * unbind, which throws when called a second time.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.customer.GuideImageBanner;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.bannerGuide = Utils.findRequiredViewAsType(source, R.id.banner_guide, "field 'bannerGuide'", GuideImageBanner.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to the banner view.
    target.bannerGuide = null;
  }
}
