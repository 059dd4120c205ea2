/*
 * Binds MySearchView's back icon, text field, search button and clear icon by id from the source
 * view, and nulls them on unbind. Each lookup is required and typed, so a missing or mismatched
 * view makes binding throw.
 */
package com.quavonia.www.saas.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;

public class MySearchView_ViewBinding implements Unbinder {
  private MySearchView target;

  public MySearchView_ViewBinding(MySearchView target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    MySearchView target = this.target;
    // Unbinding a second time throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etContent = null;
    target.tvSearch = null;
    target.ivClear = null;
  }
}
