/*
 * Binds SelectAddressActivity's four annotated view fields to views found by id, and clears them
 * again on unbind. Lookups use Utils.findRequiredViewAsType, which fails with a message naming the
 * field if a view is missing or has another type.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.address;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    // With no explicit root, the search runs in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.rlAddNewAddress = Utils.findRequiredViewAsType(source, R.id.rlAddNewAddress, "field 'rlAddNewAddress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are nulled so the activity no longer holds the views.
    this.target = null;

    target.tvInfo = null;
    target.rvAddress = null;
    target.shimmerViewContainer = null;
    target.rlAddNewAddress = null;
  }
}
