/*
 * Connects BankConfirmPwdActivity's four annotated views, found by id under the given root, to its
 * fields, and nulls them on unbind. One unbind call is allowed per binding.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.other.PasswordView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class BankConfirmPwdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which marks the binding as cleared.
   */
  private BankConfirmPwdActivity activity;

  public BankConfirmPwdActivity_ViewBinding(BankConfirmPwdActivity activity, View view) {
    this.activity = activity;

    // Required lookups: a missing view or one of the wrong type throws, and the message names the
    // field.
    activity.mHeader = Utils.findRequiredViewAsType(view, R.id.header_set_pwd, "field 'mHeader'", SuperHeaderView.class);
    activity.pvPwd = Utils.findRequiredViewAsType(view, R.id.pv_pwd, "field 'pvPwd'", PasswordView.class);
    activity.tvNext = Utils.findRequiredViewAsType(view, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
    activity.tvReset = Utils.findRequiredViewAsType(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
  }

  @Override
  public void unbind() {
    BankConfirmPwdActivity activity = this.activity;
    // A repeated unbind throws instead of nulling fields a second time.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mHeader = null;
    activity.pvPwd = null;
    activity.tvNext = null;
    activity.tvReset = null;
  }
}
