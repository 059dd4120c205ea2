/*
 * Binds SettingActivity's annotated view fields by looking each one up by id under the given root
 * view, and clears them again on unbind.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each lookup throws if the id is missing under source or the view has another type, and the
   * message names the field. The layout must therefore contain all seven ids.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_setting, "field 'mHeader'", SuperHeaderView.class);
    target.itemAccountModify = Utils.findRequiredViewAsType(source, R.id.item_account_modify, "field 'itemAccountModify'", MyItemView.class);
    target.itemEditPwd = Utils.findRequiredViewAsType(source, R.id.item_edit_pwd, "field 'itemEditPwd'", MyItemView.class);
    target.itemMyInfo = Utils.findRequiredViewAsType(source, R.id.item_my_info, "field 'itemMyInfo'", MyItemView.class);
    target.itemCardManage = Utils.findRequiredViewAsType(source, R.id.item_card_manage, "field 'itemCardManage'", MyItemView.class);
    target.itemServiceProtocol = Utils.findRequiredViewAsType(source, R.id.item_service_protocol, "field 'itemServiceProtocol'", MyItemView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields again; the target reference
    // is dropped before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.itemAccountModify = null;
    target.itemEditPwd = null;
    target.itemMyInfo = null;
    target.itemCardManage = null;
    target.itemServiceProtocol = null;
    target.tvLogout = null;
  }
}
