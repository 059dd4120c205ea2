/*
 * Connects BankSetPwdActivity's header and password views, found by id under the given root, to
 * its fields, and nulls both on unbind. A second unbind is rejected.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.other.PasswordView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class BankSetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Kept from construction until unbind; null afterwards, which marks the binding as cleared.
   */
  private BankSetPwdActivity activity;

  public BankSetPwdActivity_ViewBinding(BankSetPwdActivity activity, View view) {
    this.activity = activity;

    // Required lookups: a missing view or one of the wrong type throws, naming the field.
    activity.mHeader = Utils.findRequiredViewAsType(view, R.id.header_set_pwd, "field 'mHeader'", SuperHeaderView.class);
    activity.pvPwd = Utils.findRequiredViewAsType(view, R.id.pv_pwd, "field 'pvPwd'", PasswordView.class);
  }

  @Override
  public void unbind() {
    BankSetPwdActivity activity = this.activity;
    // Repeating unbind throws IllegalStateException instead of clearing the fields again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mHeader = null;
    activity.pvPwd = null;
  }
}
