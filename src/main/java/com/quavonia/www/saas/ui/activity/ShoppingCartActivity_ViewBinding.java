/*
 * Fills the cart screen's view fields from a given root view and clears them again on unbind; each
 * binding object serves one activity, once.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    private ShoppingCartActivity target;

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type, naming the
     * field in the message. vLine only has to exist, since it is a plain View.
     */
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_shopping_cart, "field 'mHeader'", SuperHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", RoundTextView.class);
        target.llCartParent = Utils.findRequiredViewAsType(source, R.id.ll_cart_parent, "field 'llCartParent'", LinearLayout.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeader = null;
        target.mRecyclerView = null;
        target.tvTotalMoney = null;
        target.tvGoPay = null;
        target.llCartParent = null;
        target.vLine = null;
    }
}
