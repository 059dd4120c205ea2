/*
 * Connects a UserFragment to its layout. The constructor resolves fifteen view ids in the inflated
 * source and assigns each view to the matching package-visible field of UserFragment, and unbind
 * nulls all of them along with the target reference. Every lookup is required and typed, so if the
 * layout lacks one of these ids, or holds a view of another class under it, binding fails with the
 * quoted field name in the message. BaseFragment starts binding through ButterKnife.bind in
 * onViewCreated and calls unbind in onDestroyView.
 */
package com.quavonia.www.saas.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quavonia.www.saas.view.other.LongPressView;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // The lookups run in a different order from the field declarations in UserFragment; only the
    // pairing of each id with its field matters.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'mContainer'", SmartRefreshLayout.class);
    target.ivGoLogin = Utils.findRequiredViewAsType(source, R.id.iv_go_login, "field 'ivGoLogin'", ImageView.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_user, "field 'mHeader'", SuperHeaderView.class);
    target.itemMyInfo = Utils.findRequiredViewAsType(source, R.id.item_my_info, "field 'itemMyInfo'", MyItemView.class);
    target.itemAccountSecurity = Utils.findRequiredViewAsType(source, R.id.item_account_security, "field 'itemAccountSecurity'", MyItemView.class);
    target.itemCardManage = Utils.findRequiredViewAsType(source, R.id.item_card_manage, "field 'itemCardManage'", MyItemView.class);
    target.itemServiceProtocol = Utils.findRequiredViewAsType(source, R.id.item_service_protocol, "field 'itemServiceProtocol'", MyItemView.class);
    target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
    target.itemServicePhone = Utils.findRequiredViewAsType(source, R.id.item_service_phone, "field 'itemServicePhone'", MyItemView.class);
    target.itemAboutUs = Utils.findRequiredViewAsType(source, R.id.item_about_us, "field 'itemAboutUs'", MyItemView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", RoundTextView.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // rlMyHeader must be a LongPressView, because UserFragment sets a long-click listener on it.
    target.rlMyHeader = Utils.findRequiredViewAsType(source, R.id.rl_my_header, "field 'rlMyHeader'", LongPressView.class);
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here until onViewCreated binds again, every one of these UserFragment view fields is
    // null.
    target.mContainer = null;
    target.ivGoLogin = null;
    target.tvWelcome = null;
    target.mHeader = null;
    target.itemMyInfo = null;
    target.itemAccountSecurity = null;
    target.itemCardManage = null;
    target.itemServiceProtocol = null;
    target.llMyInfo = null;
    target.itemServicePhone = null;
    target.itemAboutUs = null;
    target.tvLogout = null;
    target.ivUserImg = null;
    target.tvUserName = null;
    target.rlMyHeader = null;
  }
}
