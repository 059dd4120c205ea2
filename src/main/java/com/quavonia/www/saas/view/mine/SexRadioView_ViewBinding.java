/*
 * Fills SexRadioView's bound fields from the view tree under source, failing at construction if
 * any id is missing or has the wrong type. unbind clears those fields and may run only once.
 */
package com.quavonia.www.saas.view.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class SexRadioView_ViewBinding implements Unbinder {
  private SexRadioView target;

  public SexRadioView_ViewBinding(SexRadioView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRight'", RadioButton.class);
    target.rgContainer = Utils.findRequiredViewAsType(source, R.id.rg_container, "field 'rgContainer'", RadioGroup.class);
    // No type check is needed because vLine is declared as a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SexRadioView target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the view.
    this.target = null;

    target.tvTitle = null;
    target.rbLeft = null;
    target.rbRight = null;
    target.rgContainer = null;
    target.vLine = null;
    target.tvContent = null;
  }
}
