/*
 * ButterKnife view binding for MainActivity. The constructor looks up the pager and the bottom tab
 * bar by id and type and assigns them to the activity's fields. unbind sets those fields back to
 * null and may run only once, because a second call throws.
 */
package com.quavonia.www.saas.ui.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.customer.BaseViewPager;
import com.quavonia.www.saas.view.other.SuperBottomView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout lacks the id, so binding fails immediately
        // instead of leaving the field null.
        target.vpFragmentContainer = Utils.findRequiredViewAsType(source, R.id.vp_fragment_container, "field 'vpFragmentContainer'", BaseViewPager.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mBottom'", SuperBottomView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpFragmentContainer = null;
        target.mBottom = null;
    }
}
