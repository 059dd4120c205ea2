/*
 * Binds each BillItemView field marked with @BindView to the view with the matching id under the
 * source view, and clears them on unbind.
 */
package com.quavonia.www.saas.view.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;

public class BillItemView_ViewBinding implements Unbinder {
  private BillItemView target;

  public BillItemView_ViewBinding(BillItemView target, View source) {
    this.target = target;

    // Typed lookups fail with an error naming the field when the id is missing or the view type
    // differs.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RoundRelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // vLine is bound as a plain View, so only its presence is checked.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    BillItemView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDesc = null;
    target.vLine = null;
  }
}
