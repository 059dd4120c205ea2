/*
 * Binds LocationAddressActivity's search header, both RecyclerViews and the loading view from the
 * source view, and requires each id to exist with the given type. unbind clears target before
 * nulling the four fields, so a repeated call finds target null and throws IllegalStateException.
 */
package com.quavonia.www.saas.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.AddressSearchView;

public class LocationAddressActivity_ViewBinding implements Unbinder {
  private LocationAddressActivity target;

  public LocationAddressActivity_ViewBinding(LocationAddressActivity target, View source) {
    this.target = target;

    // mHeader must be an AddressSearchView here; a view of another type under this id fails the
    // lookup.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_location, "field 'mHeader'", AddressSearchView.class);
    target.mAddressRV = Utils.findRequiredViewAsType(source, R.id.rv_address_search, "field 'mAddressRV'", RecyclerView.class);
    target.mNearbyAddressRV = Utils.findRequiredViewAsType(source, R.id.rv_nearby_address, "field 'mNearbyAddressRV'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocationAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mAddressRV = null;
    target.mNearbyAddressRV = null;
    target.llLoading = null;
  }
}
