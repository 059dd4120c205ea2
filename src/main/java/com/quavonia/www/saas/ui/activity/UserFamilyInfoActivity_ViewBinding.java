/*
 * Connects each @BindView field of UserFamilyInfoActivity to its view in the inflated layout and
 * can later release them again. The constructor does every lookup at once, and unbind nulls the
 * same fields. One instance serves one activity for a single bind-unbind cycle.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

public class UserFamilyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, and null afterwards.
     */
    private UserFamilyInfoActivity target;

    public UserFamilyInfoActivity_ViewBinding(UserFamilyInfoActivity target, View source) {
        this.target = target;

        // Every lookup is required. A missing id or a view of the wrong type throws during
        // construction and names the field in the message.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_user_info, "field 'mHeader'", SuperHeaderView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_user_info, "field 'mScrollView'", ScrollView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
        target.itemMaritalStatus = Utils.findRequiredViewAsType(source, R.id.item_marital_status, "field 'itemMaritalStatus'", UserEditView.class);
        target.itemHouseProperty = Utils.findRequiredViewAsType(source, R.id.item_house_property, "field 'itemHouseProperty'", UserEditView.class);
        target.itemAddressNow = Utils.findRequiredViewAsType(source, R.id.item_address_now, "field 'itemAddressNow'", UserEditView.class);
        target.itemAddressDetail = Utils.findRequiredViewAsType(source, R.id.item_address_detail, "field 'itemAddressDetail'", UserEditView.class);
        target.itemChildName = Utils.findRequiredViewAsType(source, R.id.item_child_name, "field 'itemChildName'", UserEditView.class);
        target.itemChildCard = Utils.findRequiredViewAsType(source, R.id.item_child_card, "field 'itemChildCard'", UserEditView.class);
        target.itemMateName = Utils.findRequiredViewAsType(source, R.id.item_mate_name, "field 'itemMateName'", UserEditView.class);
        target.itemMateCard = Utils.findRequiredViewAsType(source, R.id.item_mate_card, "field 'itemMateCard'", UserEditView.class);
        target.llChildInfoParent = Utils.findRequiredViewAsType(source, R.id.ll_child_info_parent, "field 'llChildInfoParent'", LinearLayout.class);
        target.llMateInfoParent = Utils.findRequiredViewAsType(source, R.id.ll_mate_info_parent, "field 'llMateInfoParent'", LinearLayout.class);
        target.itemMateInfo = Utils.findRequiredViewAsType(source, R.id.item_mate_info, "field 'itemMateInfo'", MyItemView.class);
    }

    @Override
    public void unbind() {
        UserFamilyInfoActivity target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so the instance no longer holds the activity.
        this.target = null;

        // Releasing the views lets them be collected along with the activity's layout.
        target.mHeader = null;
        target.mScrollView = null;
        target.tvNext = null;
        target.itemMaritalStatus = null;
        target.itemHouseProperty = null;
        target.itemAddressNow = null;
        target.itemAddressDetail = null;
        target.itemChildName = null;
        target.itemChildCard = null;
        target.itemMateName = null;
        target.itemMateCard = null;
        target.llChildInfoParent = null;
        target.llMateInfoParent = null;
        target.itemMateInfo = null;
    }
}
