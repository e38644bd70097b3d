/*
 * Connects CartActivity's 36 view fields to its inflated layout. The constructors resolve each id
 * under a root view, check its class and assign it; unbind drops every reference and detaches the
 * binding. CartActivity must set its content before binding, and unbind can run only once. The
 * field lists in the constructor and in unbind must stay in step, because a field that is bound
 * but never cleared keeps holding its view after unbind.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value afterwards marks the binding as used up.
   */
  private CartActivity target;

  public CartActivity_ViewBinding(CartActivity target) {
    // Searching from the decor view covers the whole window, including the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(CartActivity target, View source) {
    // The target is stored first so that unbind can later reach the same activity; the direct
    // assignments below require these CartActivity fields to be non-private.
    this.target = target;

    // Each lookup fails fast with an IllegalStateException naming the field if the id is missing
    // or the view is not of the given class. A layout edit that drops or retypes one of these
    // views therefore breaks CartActivity at bind time rather than later.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.tvOrderDateLabel = Utils.findRequiredViewAsType(source, R.id.tvOrderDateLabel, "field 'tvOrderDateLabel'", TextView.class);
    target.tvOrderDateValue = Utils.findRequiredViewAsType(source, R.id.tvOrderDateValue, "field 'tvOrderDateValue'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
    target.tvApt = Utils.findRequiredViewAsType(source, R.id.tvApt, "field 'tvApt'", TextView.class);
    target.tvCrossStreet = Utils.findRequiredViewAsType(source, R.id.tvCrossStreet, "field 'tvCrossStreet'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.layoutDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.layoutDeliveryAddress, "field 'layoutDeliveryAddress'", LinearLayout.class);
    // Binding only resolves the RecyclerView; no adapter or layout manager is attached here.
    target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rvMenuItem, "field 'rvMenuItem'", RecyclerView.class);
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.tvSubTotal, "field 'tvSubTotal'", TextView.class);
    target.tvTaxes = Utils.findRequiredViewAsType(source, R.id.tvTaxes, "field 'tvTaxes'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvOrderTimeLabel = Utils.findRequiredViewAsType(source, R.id.tvOrderTimeLabel, "field 'tvOrderTimeLabel'", TextView.class);
    target.tvOrderTimeValue = Utils.findRequiredViewAsType(source, R.id.tvOrderTimeValue, "field 'tvOrderTimeValue'", TextView.class);
    target.rvFeaturedItem = Utils.findRequiredViewAsType(source, R.id.rvFeaturedItem, "field 'rvFeaturedItem'", RecyclerView.class);
    target.tvEditNote = Utils.findRequiredViewAsType(source, R.id.tvEditNote, "field 'tvEditNote'", TextView.class);
    target.tvSpecialRequest = Utils.findRequiredViewAsType(source, R.id.tvSpecialRequest, "field 'tvSpecialRequest'", TextView.class);
    target.rlSpecialRequest = Utils.findRequiredViewAsType(source, R.id.rlSpecialRequest, "field 'rlSpecialRequest'", RelativeLayout.class);
    target.tvAddSpecialRequest = Utils.findRequiredViewAsType(source, R.id.tvAddSpecialRequest, "field 'tvAddSpecialRequest'", TextView.class);
    target.tvTaxesTitle = Utils.findRequiredViewAsType(source, R.id.tvTaxesTitle, "field 'tvTaxesTitle'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.rvSubDiscount = Utils.findRequiredViewAsType(source, R.id.rvSubDiscount, "field 'rvSubDiscount'", RecyclerView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rlDiscount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tvAddressLabel, "field 'tvAddressLabel'", TextView.class);
    target.layoutDeliveryAddressAll = Utils.findRequiredViewAsType(source, R.id.layoutDeliveryAddressAll, "field 'layoutDeliveryAddressAll'", LinearLayout.class);
    target.tvPickupRestaurant = Utils.findRequiredViewAsType(source, R.id.tvPickupRestaurant, "field 'tvPickupRestaurant'", TextView.class);
    target.layoutSubPickupInfo = Utils.findRequiredViewAsType(source, R.id.layoutSubPickupInfo, "field 'layoutSubPickupInfo'", LinearLayout.class);
    target.tvContinueToPayment = Utils.findRequiredViewAsType(source, R.id.tvContinueToPayment, "field 'tvContinueToPayment'", TextView.class);
    target.tvMinPriceInfo = Utils.findRequiredViewAsType(source, R.id.tvMinPriceInfo, "field 'tvMinPriceInfo'", TextView.class);
    target.tvDeliveryFeeValue = Utils.findRequiredViewAsType(source, R.id.tvDeliveryFeeValue, "field 'tvDeliveryFeeValue'", TextView.class);
    // Unlike the other list fields, this id is cast to RelativeLayout, so the layout element under
    // it must be a RelativeLayout or a subclass of it.
    target.rvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.rvDeliveryFee, "field 'rvDeliveryFee'", RelativeLayout.class);
    target.tvPeopleAlsoTitle = Utils.findRequiredViewAsType(source, R.id.tvPeopleAlsoTitle, "field 'tvPeopleAlsoTitle'", TextView.class);
    target.tvClearNote = Utils.findRequiredViewAsType(source, R.id.tvClearNote, "field 'tvClearNote'", TextView.class);
    target.tvTotalCalorie = Utils.findRequiredViewAsType(source, R.id.tvTotalCalorie, "field 'tvTotalCalorie'", TextView.class);
    target.rlTaxesCart = Utils.findRequiredViewAsType(source, R.id.rlTaxesCart, "field 'rlTaxesCart'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // Throws on a second call, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves this binding object inert; only the activity's view fields are
    // nulled, not the activity itself.
    this.target = null;

    // After this point the activity's view fields are null, so any CartActivity code that touches
    // them after unbind throws a NullPointerException.
    target.ivClose = null;
    target.tvAction = null;
    target.tvOrderDateLabel = null;
    target.tvOrderDateValue = null;
    target.tvDeliveryAddress = null;
    target.tvApt = null;
    target.tvCrossStreet = null;
    target.tvPhoneNumber = null;
    target.layoutDeliveryAddress = null;
    target.rvMenuItem = null;
    target.tvSubTotal = null;
    target.tvTaxes = null;
    target.tvTotal = null;
    target.tvOrderTimeLabel = null;
    target.tvOrderTimeValue = null;
    target.rvFeaturedItem = null;
    target.tvEditNote = null;
    target.tvSpecialRequest = null;
    target.rlSpecialRequest = null;
    target.tvAddSpecialRequest = null;
    target.tvTaxesTitle = null;
    target.tvDiscount = null;
    target.rvSubDiscount = null;
    target.rlDiscount = null;
    target.tvAddressLabel = null;
    target.layoutDeliveryAddressAll = null;
    target.tvPickupRestaurant = null;
    target.layoutSubPickupInfo = null;
    target.tvContinueToPayment = null;
    target.tvMinPriceInfo = null;
    target.tvDeliveryFeeValue = null;
    target.rvDeliveryFee = null;
    target.tvPeopleAlsoTitle = null;
    target.tvClearNote = null;
    target.tvTotalCalorie = null;
    target.rlTaxesCart = null;
  }
}
