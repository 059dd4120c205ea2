/*
 * Links MyAccountActivity's three annotated view fields to the views with matching ids under a
 * root view, and sets them back to null on unbind.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * Each field needs a view with that id and type; a missing or mismatched view throws, naming the
   * field.
   */
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_my_account, "field 'mHeader'", SuperHeaderView.class);
    target.itemUserPhone = Utils.findRequiredViewAsType(source, R.id.item_user_phone, "field 'itemUserPhone'", UserEditView.class);
    target.itemUserPwd = Utils.findRequiredViewAsType(source, R.id.item_user_pwd, "field 'itemUserPwd'", UserEditView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first means a repeated unbind throws IllegalStateException instead of
    // clearing the fields again.
    MyAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mHeader = null;
    target.itemUserPhone = null;
    target.itemUserPwd = null;
  }
}
