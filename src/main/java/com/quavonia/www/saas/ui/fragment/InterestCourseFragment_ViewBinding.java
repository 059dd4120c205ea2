/*
 * Connects InterestCourseFragment's twelve view fields to views found by id under the given root
 * view, and clears them all in unbind. Every lookup is required, so a layout that lacks any of
 * these ids, or holds a view of another type for a typed field, fails during construction with an
 * exception naming the field.
 */
package com.quavonia.www.saas.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.menu.DropDownMenu;
import com.quavonia.www.saas.view.mine.HeaderSearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InterestCourseFragment_ViewBinding implements Unbinder {
    private InterestCourseFragment target;

    public InterestCourseFragment_ViewBinding(InterestCourseFragment target, View source) {
        this.target = target;

        // Uses the same v_space, menu_filter and srl_container ids as ActFragment, but finds the
        // list by rv_interest_course and the header, a HeaderSearchView, by header_search.
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.rv_interest_course,"field 'mRecyclerView'", RecyclerView.class);

        target.mSpace = Utils.findRequiredView(source,R.id.v_space,"field 'mSpace'");

        target.mDropDownMenu = Utils.findRequiredViewAsType(source,R.id.menu_filter,"field 'mDropDownMenu'", DropDownMenu.class);

        target.mRefresh = Utils.findRequiredViewAsType(source,R.id.srl_container,"field 'mRefresh'", SmartRefreshLayout.class);

        target.mHeader = Utils.findRequiredViewAsType(source,R.id.header_search,"field 'mHeader'", HeaderSearchView.class);

        target.ivCartImg = Utils.findRequiredViewAsType(source,R.id.iv_cart_img,"field 'ivCartImg'", ImageView.class);

        // tvBuyCount and tvBuy must be RoundTextView instances, not just any TextView.
        target.tvBuyCount = Utils.findRequiredViewAsType(source,R.id.tv_buy_count,"field 'tvBuyCount'", RoundTextView.class);

        target.tvTotalMoney = Utils.findRequiredViewAsType(source,R.id.tv_total_money,"field 'tvTotalMoney'", TextView.class);

        target.tvBuy = Utils.findRequiredViewAsType(source,R.id.tv_buy,"field 'tvBuy'", RoundTextView.class);

        target.llCartParent = Utils.findRequiredViewAsType(source,R.id.ll_cart_parent,"field 'llCartParent'", LinearLayout.class);

        // Like mSpace, vLine is fetched without a type check, so any View is accepted.
        target.vLine = Utils.findRequiredView(source,R.id.v_line,"field 'vLine'");

        target.flContainer = Utils.findRequiredViewAsType(source,R.id.fl_container,"field 'flContainer'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        InterestCourseFragment target = this.target;
        // Throws on a second call; target is cleared before the fields, so the binding keeps no
        // reference afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        target.mSpace = null;

        target.mDropDownMenu = null;

        target.mRefresh = null;

        target.mHeader = null;

        target.ivCartImg = null;

        target.tvBuyCount = null;

        target.tvTotalMoney = null;

        target.tvBuy = null;

        target.llCartParent = null;

        target.vLine = null;

        target.flContainer = null;

    }
}
