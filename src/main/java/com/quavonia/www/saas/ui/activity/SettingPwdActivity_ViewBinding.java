/*
 * Binds SettingPwdActivity's five annotated view fields by id under the root view, and clears them
 * on unbind.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class SettingPwdActivity_ViewBinding implements Unbinder {
  private SettingPwdActivity target;

  /**
   * A missing id or wrong view type throws here, so the old-password view must exist in the layout
   * even for type 1, where the screen hides it.
   */
  public SettingPwdActivity_ViewBinding(SettingPwdActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_pwd_setting, "field 'mHeader'", SuperHeaderView.class);
    target.itemOldPwd = Utils.findRequiredViewAsType(source, R.id.item_old_pwd, "field 'itemOldPwd'", InputEditTxt.class);
    target.itemNewPwd = Utils.findRequiredViewAsType(source, R.id.item_new_pwd, "field 'itemNewPwd'", InputEditTxt.class);
    target.itemConfirmPwd = Utils.findRequiredViewAsType(source, R.id.item_confirm_pwd, "field 'itemConfirmPwd'", InputEditTxt.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    SettingPwdActivity target = this.target;
    // A second unbind throws; the target is set to null before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.itemOldPwd = null;
    target.itemNewPwd = null;
    target.itemConfirmPwd = null;
    target.tvNext = null;
  }
}
