/*
 * ButterKnife binder for BankBindActivity. The constructor looks up the header, the four input
 * rows, the next button, the supported-banks text and the protocol row by id in source and assigns
 * them to the activity's fields. unbind sets each of those fields back to null.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

public class BankBindActivity_ViewBinding implements Unbinder {
  private BankBindActivity target;

  public BankBindActivity_ViewBinding(BankBindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view has another
    // type, naming the field in its message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_user_info, "field 'mHeader'", SuperHeaderView.class);
    target.itemBankUser = Utils.findRequiredViewAsType(source, R.id.item_bank_user, "field 'itemBankUser'", UserEditView.class);
    target.itemBankArea = Utils.findRequiredViewAsType(source, R.id.item_bank_area, "field 'itemBankArea'", UserEditView.class);
    target.itemBankName = Utils.findRequiredViewAsType(source, R.id.item_bank_name, "field 'itemBankName'", UserEditView.class);
    target.itemBankCard = Utils.findRequiredViewAsType(source, R.id.item_bank_card, "field 'itemBankCard'", UserEditView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
    target.tvBankSupport = Utils.findRequiredViewAsType(source, R.id.tv_bank_list_support, "field 'tvBankSupport'", TextView.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BankBindActivity target = this.target;
    // Binding is cleared once; calling unbind again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.itemBankUser = null;
    target.itemBankArea = null;
    target.itemBankName = null;
    target.itemBankCard = null;
    target.tvNext = null;
    target.tvBankSupport = null;
    target.llProtocol = null;
  }
}
