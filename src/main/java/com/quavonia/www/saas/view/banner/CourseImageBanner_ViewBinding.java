/*
 * Binds CourseImageBanner's ivCourseImg to the iv_home_img view found in the source view, which
 * must be an ImageView, and clears it again on unbind.
 */
package com.quavonia.www.saas.view.banner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class CourseImageBanner_ViewBinding implements Unbinder {
  private CourseImageBanner target;

  public CourseImageBanner_ViewBinding(CourseImageBanner target, View source) {
    this.target = target;

    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_home_img, "field 'ivCourseImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseImageBanner target = this.target;
    // Unbinding twice fails, since the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseImg = null;
  }
}
