/*
 * Binds NotificationActivity's three view fields by looking up their ids in a view tree.
 * Butterknife's findRequiredViewAsType throws when a view is missing or has the wrong type. unbind
 * clears the fields again.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.notificationcenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set before
   * binding.
   */
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rvNotification, "field 'rvNotification'", RecyclerView.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.rvNotification = null;
    target.shimmerViewContainer = null;
  }
}
