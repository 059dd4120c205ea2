/*
 * Binds and unbinds ActImageBanner's ivCourseImg: the constructor looks up iv_home_img in the
 * given view and requires it to be an ImageView.
 */
package com.quavonia.www.saas.view.banner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class ActImageBanner_ViewBinding implements Unbinder {
  private ActImageBanner target;

  public ActImageBanner_ViewBinding(ActImageBanner target, View source) {
    this.target = target;

    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_home_img, "field 'ivCourseImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActImageBanner target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseImg = null;
  }
}
