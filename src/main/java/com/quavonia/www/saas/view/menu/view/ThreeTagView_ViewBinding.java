/*
 * Binds each ThreeTagView field marked with @BindView to the view with the matching id under the
 * given source view, and nulls those fields again on unbind.
 */
package com.quavonia.www.saas.view.menu.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;

public class ThreeTagView_ViewBinding implements Unbinder {
  private ThreeTagView target;

  public ThreeTagView_ViewBinding(ThreeTagView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.tflOfficialTag = Utils.findRequiredViewAsType(source, R.id.tfl_official_tag, "field 'tflOfficialTag'", TagFlowLayout.class);
    target.tflTypeTag = Utils.findRequiredViewAsType(source, R.id.tfl_type_tag, "field 'tflTypeTag'", TagFlowLayout.class);
    target.tflCateTag = Utils.findRequiredViewAsType(source, R.id.tfl_cate_tag, "field 'tflCateTag'", TagFlowLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", RoundTextView.class);
    target.tvCateTitle = Utils.findRequiredViewAsType(source, R.id.tv_cate_title, "field 'tvCateTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ThreeTagView target = this.target;
    // A second unbind throws, because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tflOfficialTag = null;
    target.tflTypeTag = null;
    target.tflCateTag = null;
    target.tvConfirm = null;
    target.tvCateTitle = null;
  }
}
