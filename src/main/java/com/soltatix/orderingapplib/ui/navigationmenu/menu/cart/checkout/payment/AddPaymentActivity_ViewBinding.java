/*
 * Assigns the four view fields of AddPaymentActivity by looking each id up under a source view,
 * and sets them back to null on unbind. A binding can be cleared only once.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;

public class AddPaymentActivity_ViewBinding implements Unbinder {
  private AddPaymentActivity target;

  public AddPaymentActivity_ViewBinding(AddPaymentActivity target) {
    // Searches the window's decor view, so it only works after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public AddPaymentActivity_ViewBinding(AddPaymentActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails when the id is missing or the view has a different type,
    // rather than leaving the field null.
    target.rvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.rvPaymentMethod, "field 'rvPaymentMethod'", RecyclerView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    AddPaymentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaymentMethod = null;
    target.rlMain = null;
    target.tvSave = null;
    target.shimmerViewContainer = null;
  }
}
