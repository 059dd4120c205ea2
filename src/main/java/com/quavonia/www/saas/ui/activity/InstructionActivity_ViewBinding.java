/*
 * Binds InstructionActivity's header and text view from the source view in the constructor, and
 * clears both fields on unbind. A second unbind throws because target is already null by then.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class InstructionActivity_ViewBinding implements Unbinder {
  private InstructionActivity target;

  public InstructionActivity_ViewBinding(InstructionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id under source and casts the view to the given type.
    // The quoted field name is used in its error message when the view is missing.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_instruction, "field 'mHeader'", SuperHeaderView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    InstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.tvContent = null;
  }
}
