/*
 * Links AboutUsActivity's five view fields to views under a layout root, and clears them again.
 * The constructor looks up each view by id and checks its type, and unbind nulls the same five
 * fields. Each binding can be unbound only once.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has the wrong type, and the quoted
        // field name is used in that error message.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_about_us, "field 'mHeader'", SuperHeaderView.class);
        target.itemCurrentVersion = Utils.findRequiredViewAsType(source, R.id.item_current_version, "field 'itemCurrentVersion'", MyItemView.class);
        target.itemNewVersion = Utils.findRequiredViewAsType(source, R.id.item_new_version, "field 'itemNewVersion'", MyItemView.class);
        target.itemAboutCompany = Utils.findRequiredViewAsType(source, R.id.item_about_company, "field 'itemAboutCompany'", MyItemView.class);
        target.itemAgreementProtocol = Utils.findRequiredViewAsType(source, R.id.item_agreement_protocol, "field 'itemAgreementProtocol'", MyItemView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.mHeader = null;
        target.itemCurrentVersion = null;
        target.itemNewVersion = null;
        target.itemAboutCompany = null;
        target.itemAgreementProtocol = null;
    }
}
