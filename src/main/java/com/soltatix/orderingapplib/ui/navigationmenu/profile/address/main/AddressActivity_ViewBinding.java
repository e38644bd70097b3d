/*
 * Connects AddressActivity's info text, address list, shimmer container and add-address text to
 * their views by id, and nulls them again on unbind.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Without an explicit root, the activity's decor view is searched.
   */
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name
    // appears in the message.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.tvAddNewAddress = Utils.findRequiredViewAsType(source, R.id.tvAddNewAddress, "field 'tvAddNewAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.rvAddress = null;
    target.shimmerViewContainer = null;
    target.tvAddNewAddress = null;
  }
}
