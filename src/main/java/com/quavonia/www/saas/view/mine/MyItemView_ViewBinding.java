/*
 * Binds MyItemView's six child views to its fields by id and clears them on unbind. Every lookup
 * is required, so a missing id makes binding throw.
 */
package com.quavonia.www.saas.view.mine;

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

    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RoundRelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The divider is stored as a plain View, so only its presence is checked, not its class.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    MyItemView target = this.target;
    // The target is nulled before the fields, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivArrow = null;
    target.vLine = null;
  }
}
