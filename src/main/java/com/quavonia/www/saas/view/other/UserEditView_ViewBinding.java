/*
 * Connects UserEditView's @BindView fields to its child views. The constructor looks up each id in
 * source and assigns the result into the target's fields, and unbind clears them again.
 * findRequiredViewAsType and findRequiredView throw, naming the field, when an id is missing or
 * the view has the wrong type.
 */
package com.quavonia.www.saas.view.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class UserEditView_ViewBinding implements Unbinder {
  private UserEditView target;

  public UserEditView_ViewBinding(UserEditView target, View source) {
    this.target = target;

    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // vLine is a plain View, so it is looked up without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    UserEditView target = this.target;
    // A second unbind throws. Nulling target first means the binding no longer holds on to the
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
    target.tvTitle = null;
    target.etContent = null;
    target.tvContent = null;
    target.ivArrow = null;
    target.vLine = null;
  }
}
