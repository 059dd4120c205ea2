/*
 * Connects MyInfoActivity's seven view fields to the views with matching ids under a source view,
 * and releases them again through ButterKnife's Unbinder.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Utils.findRequiredViewAsType throws when an id is absent or its view is not of the given
   * class, and the quoted field name goes into that error, so a layout that drops or retypes one
   * of these ids fails here, at bind time.
   */
  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_my_info, "field 'mHeader'", SuperHeaderView.class);
    target.itemUserInfo = Utils.findRequiredViewAsType(source, R.id.item_user_info, "field 'itemUserInfo'", MyItemView.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", CircleImageView.class);
    target.itemNickname = Utils.findRequiredViewAsType(source, R.id.item_nickname, "field 'itemNickname'", UserEditView.class);
    target.itemSex = Utils.findRequiredViewAsType(source, R.id.item_sex, "field 'itemSex'", UserEditView.class);
    target.itemRegisterTime = Utils.findRequiredViewAsType(source, R.id.item_register_time, "field 'itemRegisterTime'", UserEditView.class);
    target.rlUserParent = Utils.findRequiredViewAsType(source, R.id.rl_user_parent, "field 'rlUserParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind call throws IllegalStateException
    // instead of writing to a released activity; afterwards the activity holds none of these
    // views.
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.itemUserInfo = null;
    target.ivUserImg = null;
    target.itemNickname = null;
    target.itemSex = null;
    target.itemRegisterTime = null;
    target.rlUserParent = null;
  }
}
