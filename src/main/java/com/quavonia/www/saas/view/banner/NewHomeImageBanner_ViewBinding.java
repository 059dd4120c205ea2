/*
 * Binds NewHomeImageBanner's ivHomeImg to the iv_home_img ImageView in the source view and sets it
 * to null on unbind.
 */
package com.quavonia.www.saas.view.banner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class NewHomeImageBanner_ViewBinding implements Unbinder {
  private NewHomeImageBanner target;

  public NewHomeImageBanner_ViewBinding(NewHomeImageBanner target, View source) {
    this.target = target;

    target.ivHomeImg = Utils.findRequiredViewAsType(source, R.id.iv_home_img, "field 'ivHomeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewHomeImageBanner target = this.target;
    // The binding can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeImg = null;
  }
}
