/*
 * Binds OrderHistoryActivity's four view fields by id from a view tree. Butterknife's
 * findRequiredViewAsType throws when a view is missing or has the wrong type. unbind nulls the
 * same four fields. Binding must come after the content view is set, because the default
 * constructor searches the window's decor view.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  private OrderHistoryActivity target;

  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvStartNewOrder = Utils.findRequiredViewAsType(source, R.id.tvStartNewOrder, "field 'tvStartNewOrder'", TextView.class);
    target.rvOrderItem = Utils.findRequiredViewAsType(source, R.id.rvOrderItem, "field 'rvOrderItem'", RecyclerView.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    OrderHistoryActivity target = this.target;
    // A second unbind is rejected, because target is nulled on the first call. The fields are
    // cleared only after that check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.tvStartNewOrder = null;
    target.rvOrderItem = null;
    target.shimmerViewContainer = null;
  }
}
