/*
 * Binds HeaderSearchView's five child views into its fields by id and clears them again on unbind.
 */
package com.quavonia.www.saas.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;

public class HeaderSearchView_ViewBinding implements Unbinder {
  private HeaderSearchView target;

  public HeaderSearchView_ViewBinding(HeaderSearchView target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class makes
    // ButterKnife throw during binding rather than leave a null field.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RoundRelativeLayout.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderSearchView target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;
    target.etContent = null;
    target.tvContent = null;
    target.rlSearchContainer = null;
    target.tvRightBtn = null;
  }
}
