/*
 * Binds UseLoyaltyActivity's arc and four text views for ButterKnife, and unbind clears them.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.views.ArcProgress;

public class UseLoyaltyActivity_ViewBinding implements Unbinder {
  private UseLoyaltyActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public UseLoyaltyActivity_ViewBinding(UseLoyaltyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, when the id is missing or the view's type differs.
   */
  public UseLoyaltyActivity_ViewBinding(UseLoyaltyActivity target, View source) {
    this.target = target;

    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arcProgress, "field 'arcProgress'", ArcProgress.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvMinAmountSpend = Utils.findRequiredViewAsType(source, R.id.tvMinAmountSpend, "field 'tvMinAmountSpend'", TextView.class);
    target.tvStartValue = Utils.findRequiredViewAsType(source, R.id.tvStartValue, "field 'tvStartValue'", TextView.class);
    target.tvRedeemPoints = Utils.findRequiredViewAsType(source, R.id.tvRedeemPoints, "field 'tvRedeemPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears the target first, so a second call throws.
    UseLoyaltyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcProgress = null;
    target.tvInfo = null;
    target.tvMinAmountSpend = null;
    target.tvStartValue = null;
    target.tvRedeemPoints = null;
  }
}
