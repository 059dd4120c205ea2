/*
 * Connects MyItemView's child views to its fields for ButterKnife: the constructor finds each view
 * by id inside the source view and stores it on the target, and unbind later sets those fields
 * back to null.
 */
package com.quavonia.www.saas.view.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;

public class MyItemView_ViewBinding implements Unbinder {
  private MyItemView target;

  public MyItemView_ViewBinding(MyItemView target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids fails here with an
    // exception that names the field.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RoundRelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    MyItemView target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what lets a repeated unbind be detected.
    this.target = null;

    target.rlParent = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivArrow = null;
    target.vLine = null;
  }
}
