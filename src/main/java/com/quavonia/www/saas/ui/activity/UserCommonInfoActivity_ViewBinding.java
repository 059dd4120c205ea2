/*
 * Wires an activity's view fields to the views in its layout and later clears them. The
 * constructor looks up each view by id in the given source view, casts it to the field's type and
 * writes it straight into the target's package-visible fields. unbind nulls every field and drops
 * the target, so it works only once per binding.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

/**
 * 个人基本信息
 */
public class UserCommonInfoActivity_ViewBinding implements Unbinder {

    /**
     * Held only between construction and unbind; a null value marks the binding as already
     * released.
     */
    private UserCommonInfoActivity target;

    /**
     * Each lookup throws, naming the field, if the id is absent or the view has another type, so
     * the layout must contain all fourteen ids with matching view classes.
     */
    public UserCommonInfoActivity_ViewBinding(UserCommonInfoActivity target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_user_info, "field 'mHeader'", SuperHeaderView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_user, "field 'mScrollView'", ScrollView.class);
        target.tvCommonInfo = Utils.findRequiredViewAsType(source, R.id.tv_common_info, "field 'tvCommonInfo'", TextView.class);
        target.tvFamilyInfo = Utils.findRequiredViewAsType(source, R.id.tv_family_info, "field 'tvFamilyInfo'", TextView.class);
        target.itemEducation = Utils.findRequiredViewAsType(source, R.id.item_education, "field 'itemEducation'", UserEditView.class);
        target.itemUnit = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'itemUnit'", UserEditView.class);
        target.itemVocation = Utils.findRequiredViewAsType(source, R.id.item_vocation, "field 'itemVocation'", UserEditView.class);
        target.itemPosition = Utils.findRequiredViewAsType(source, R.id.item_position, "field 'itemPosition'", UserEditView.class);
        target.itemIncome = Utils.findRequiredViewAsType(source, R.id.item_income, "field 'itemIncome'", UserEditView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.ivPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_point1, "field 'ivPoint1'", ImageView.class);
        target.ivPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_point2, "field 'ivPoint2'", ImageView.class);
        target.vProgressLine = Utils.findRequiredViewAsType(source, R.id.v_progress_line, "field 'vProgressLine'", View.class);
    }

    @Override
    public void unbind() {
        UserCommonInfoActivity target = this.target;
        // A second unbind throws here instead of silently succeeding, because the target reference
        // was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views once the layout is
        // gone.
        target.mHeader = null;
        target.mScrollView = null;
        target.tvCommonInfo = null;
        target.tvFamilyInfo = null;
        target.itemEducation = null;
        target.itemUnit = null;
        target.itemVocation = null;
        target.itemPosition = null;
        target.itemIncome = null;
        target.tvNext = null;
        target.rvPhoto = null;
        target.ivPoint1 = null;
        target.ivPoint2 = null;
        target.vProgressLine = null;
    }
}
