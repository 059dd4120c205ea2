/*
 * Binds ScanningActivity's header: the constructor looks up header_scanning in source and assigns
 * it to mHeader, failing if the view is absent or of another type. unbind clears the binding and
 * throws on a second call.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class ScanningActivity_ViewBinding implements Unbinder {
    private ScanningActivity target;

    public ScanningActivity_ViewBinding(ScanningActivity target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_scanning, "field 'mHeader'", SuperHeaderView.class);
    }

    @Override
    public void unbind() {
        ScanningActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the already-cleared check.
        this.target = null;

        target.mHeader = null;
    }
}
