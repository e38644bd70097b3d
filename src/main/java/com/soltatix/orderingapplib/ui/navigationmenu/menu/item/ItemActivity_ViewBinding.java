/*
 * Binds the item screen's layout views into the fields of an ItemActivity and later clears them
 * again, following Butter Knife's Unbinder contract. A constructor looks up every view by its
 * resource id under a root view and assigns it to the matching activity field. unbind() then sets
 * each of those fields back to null. The activity must already have its layout set before binding,
 * because each lookup is required and fails when the id is absent. unbind() may be called only
 * once per binding.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.soltatix.orderingapplib.R;

/**
 * Each field filled in the constructor is nulled again in unbind(), so a view added to one list
 * must also be added to the other.
 */
public class ItemActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled, kept only so unbind() can reach it; unbind() sets it to
   * null, and that is how a second unbind() is detected.
   */
  private ItemActivity target;

  /**
   * Uses the window's decor view as the search root, so this constructor only works once the
   * activity has called setContentView; before that, the first required lookup fails.
   */
  public ItemActivity_ViewBinding(ItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view, which lets a caller limit the lookups to one part of the
   * hierarchy.
   */
  public ItemActivity_ViewBinding(ItemActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another class; the quoted
    // field name is the text of that error, which shows which binding broke.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCalory = Utils.findRequiredViewAsType(source, R.id.tvCalory, "field 'tvCalory'", TextView.class);
    target.rvAllergy = Utils.findRequiredViewAsType(source, R.id.rvAllergy, "field 'rvAllergy'", RecyclerView.class);
    target.layoutCaloryAlergy = Utils.findRequiredViewAsType(source, R.id.layoutCaloryAlergy, "field 'layoutCaloryAlergy'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.rvAddon = Utils.findRequiredViewAsType(source, R.id.rvAddon, "field 'rvAddon'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    target.ivPicture2 = Utils.findRequiredViewAsType(source, R.id.ivPicture2, "field 'ivPicture2'", ImageView.class);
    target.ivPicture3 = Utils.findRequiredViewAsType(source, R.id.ivPicture3, "field 'ivPicture3'", ImageView.class);
    target.frameImage = Utils.findRequiredViewAsType(source, R.id.frameImage, "field 'frameImage'", FrameLayout.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tvTags, "field 'tvTags'", TextView.class);
    target.tvSpecialRequest = Utils.findRequiredViewAsType(source, R.id.tvSpecialRequest, "field 'tvSpecialRequest'", TextView.class);
    target.rlSpecialRequest = Utils.findRequiredViewAsType(source, R.id.rlSpecialRequest, "field 'rlSpecialRequest'", RelativeLayout.class);
    target.tvAddSpecialRequest = Utils.findRequiredViewAsType(source, R.id.tvAddSpecialRequest, "field 'tvAddSpecialRequest'", TextView.class);
    target.tvMinus = Utils.findRequiredViewAsType(source, R.id.tvMinus, "field 'tvMinus'", TextView.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.etQuantity, "field 'etQuantity'", EditText.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tvPlus, "field 'tvPlus'", TextView.class);
    target.layoutQuantity = Utils.findRequiredViewAsType(source, R.id.layoutQuantity, "field 'layoutQuantity'", LinearLayout.class);
    // The resource id uses an underscore name while the field is camel case, so the two cannot be
    // matched by name alone.
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scrollMain, "field 'scrollMain'", NestedScrollView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.rlAddItemToCart = Utils.findRequiredViewAsType(source, R.id.rlAddItemToCart, "field 'rlAddItemToCart'", RelativeLayout.class);
    // This is the only lookup without a type check, so the field receives a plain View and any
    // class of view under that id is accepted.
    target.viewSubContent = Utils.findRequiredView(source, R.id.viewSubContent, "field 'viewSubContent'");
    target.tvAddItemToCart = Utils.findRequiredViewAsType(source, R.id.tvAddItemToCart, "field 'tvAddItemToCart'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the member, so the fields can still be nulled
    // after the binding is marked as released.
    ItemActivity target = this.target;
    // A second unbind() finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so none of them can be
    // touched after unbinding without a null check.
    target.viewPager = null;
    target.tabLayout = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvCalory = null;
    target.rvAllergy = null;
    target.layoutCaloryAlergy = null;
    target.tvDesc = null;
    target.rvAddon = null;
    target.tvTotalPrice = null;
    target.ivPicture = null;
    target.ivPicture2 = null;
    target.ivPicture3 = null;
    target.frameImage = null;
    target.tvTags = null;
    target.tvSpecialRequest = null;
    target.rlSpecialRequest = null;
    target.tvAddSpecialRequest = null;
    target.tvMinus = null;
    target.etQuantity = null;
    target.tvPlus = null;
    target.layoutQuantity = null;
    target.shimmerViewContainer = null;
    target.scrollMain = null;
    target.layoutBottom = null;
    target.appBar = null;
    target.layoutContent = null;
    target.coordinator = null;
    target.rlAddItemToCart = null;
    target.viewSubContent = null;
    target.tvAddItemToCart = null;
  }
}
