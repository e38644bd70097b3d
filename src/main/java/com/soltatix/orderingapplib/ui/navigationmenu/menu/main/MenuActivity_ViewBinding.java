/*
 * Connects each bound field of MenuActivity to its view by id and clears those fields again.
 * ButterKnife.bind(activity) reaches this class by its name and uses the one-argument constructor.
 * Each lookup must find a view of the declared type, or construction stops with an exception.
 * unbind sets every field to null and may run only once.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.soltatix.orderingapplib.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  /**
   * Searches the whole window through its decor view, so setContentView must already have run.
   */
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scrollMain, "field 'scrollMain'", NestedScrollView.class);
    target.tabCategory = Utils.findRequiredViewAsType(source, R.id.tabCategory, "field 'tabCategory'", TabLayout.class);
    target.rvFeaturedItem = Utils.findRequiredViewAsType(source, R.id.rvFeaturedItem, "field 'rvFeaturedItem'", RecyclerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tvCartCount, "field 'tvCartCount'", TextView.class);
    target.layoutOpenCart = Utils.findRequiredViewAsType(source, R.id.layoutOpenCart, "field 'layoutOpenCart'", RelativeLayout.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscountDesc = Utils.findRequiredViewAsType(source, R.id.tvDiscountDesc, "field 'tvDiscountDesc'", TextView.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.layoutDiscount = Utils.findRequiredViewAsType(source, R.id.layoutDiscount, "field 'layoutDiscount'", LinearLayout.class);
    target.tvFeauredItemTitle = Utils.findRequiredViewAsType(source, R.id.tvFeauredItemTitle, "field 'tvFeauredItemTitle'", TextView.class);
    target.tvOrderDateTime = Utils.findRequiredViewAsType(source, R.id.tvOrderDateTime, "field 'tvOrderDateTime'", TextView.class);
    target.tvMinAmount = Utils.findRequiredViewAsType(source, R.id.tvMinAmount, "field 'tvMinAmount'", TextView.class);
    target.layoutOrderInfo = Utils.findRequiredViewAsType(source, R.id.layoutOrderInfo, "field 'layoutOrderInfo'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, MenuActivity code that touches these fields would fail with a
    // NullPointerException.
    target.scrollMain = null;
    target.tabCategory = null;
    target.rvFeaturedItem = null;
    target.rvCategory = null;
    target.tvCartCount = null;
    target.layoutOpenCart = null;
    target.tvDiscountTitle = null;
    target.tvDiscountDesc = null;
    target.shimmerViewContainer = null;
    target.ivSearch = null;
    target.layoutDiscount = null;
    target.tvFeauredItemTitle = null;
    target.tvOrderDateTime = null;
    target.tvMinAmount = null;
    target.layoutOrderInfo = null;
    target.tvTitle = null;
  }
}
