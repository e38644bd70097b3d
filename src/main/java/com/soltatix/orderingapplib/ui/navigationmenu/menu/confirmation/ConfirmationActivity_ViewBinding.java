/*
 * Connects each bound field of ConfirmationActivity to its view and clears them again. The
 * constructor looks up every view by its id inside a source view, checks its type and writes it
 * straight into the activity's fields, failing if a view is missing or has another type. unbind
 * sets the same fields back to null and can run only once per binding.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.confirmation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

/**
 * Returned by ButterKnife.bind in the activity's onCreate; it holds the activity until unbind is
 * called.
 */
public class ConfirmationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks a binding that has already been
   * cleared.
   */
  private ConfirmationActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout.
   */
  public ConfirmationActivity_ViewBinding(ConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under the given source view, which must contain every id listed below.
   */
  public ConfirmationActivity_ViewBinding(ConfirmationActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // name is used in that error message.
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tvOrderInfo, "field 'tvOrderInfo'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tvPaymentType, "field 'tvPaymentType'", TextView.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tvAddressLabel, "field 'tvAddressLabel'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
    target.tvApt = Utils.findRequiredViewAsType(source, R.id.tvApt, "field 'tvApt'", TextView.class);
    target.tvCrossStreet = Utils.findRequiredViewAsType(source, R.id.tvCrossStreet, "field 'tvCrossStreet'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.layoutDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.layoutDeliveryAddress, "field 'layoutDeliveryAddress'", LinearLayout.class);
    target.layoutDeliveryAddressAll = Utils.findRequiredViewAsType(source, R.id.layoutDeliveryAddressAll, "field 'layoutDeliveryAddressAll'", LinearLayout.class);
    target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rvMenuItem, "field 'rvMenuItem'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvSpecialRequest = Utils.findRequiredViewAsType(source, R.id.tvSpecialRequest, "field 'tvSpecialRequest'", TextView.class);
    target.layoutSpecialRequest = Utils.findRequiredViewAsType(source, R.id.layoutSpecialRequest, "field 'layoutSpecialRequest'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.tvSubTotalValue = Utils.findRequiredViewAsType(source, R.id.tvSubTotalValue, "field 'tvSubTotalValue'", TextView.class);
    target.rlSubTotal = Utils.findRequiredViewAsType(source, R.id.rlSubTotal, "field 'rlSubTotal'", RelativeLayout.class);
    target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.tvDiscountValue, "field 'tvDiscountValue'", TextView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rlDiscount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvTaxesTitle = Utils.findRequiredViewAsType(source, R.id.tvTaxesTitle, "field 'tvTaxesTitle'", TextView.class);
    target.tvTaxesValue = Utils.findRequiredViewAsType(source, R.id.tvTaxesValue, "field 'tvTaxesValue'", TextView.class);
    target.rlTaxes = Utils.findRequiredViewAsType(source, R.id.rlTaxes, "field 'rlTaxes'", RelativeLayout.class);
    target.tvDeliveryFeeValue = Utils.findRequiredViewAsType(source, R.id.tvDeliveryFeeValue, "field 'tvDeliveryFeeValue'", TextView.class);
    target.rlDeliveryFee = Utils.findRequiredViewAsType(source, R.id.rlDeliveryFee, "field 'rlDeliveryFee'", RelativeLayout.class);
    target.tvSubTipValue = Utils.findRequiredViewAsType(source, R.id.tvSubTipValue, "field 'tvSubTipValue'", TextView.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rlTip, "field 'rlTip'", RelativeLayout.class);
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tvCouponCode, "field 'tvCouponCode'", TextView.class);
    target.rlCouponCode = Utils.findRequiredViewAsType(source, R.id.rlCouponCode, "field 'rlCouponCode'", RelativeLayout.class);
    target.tvSubLoyaltyPoint = Utils.findRequiredViewAsType(source, R.id.tvSubLoyaltyPoint, "field 'tvSubLoyaltyPoint'", TextView.class);
    target.rlLoyaltyPoint = Utils.findRequiredViewAsType(source, R.id.rlLoyaltyPoint, "field 'rlLoyaltyPoint'", RelativeLayout.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tvTotalValue, "field 'tvTotalValue'", TextView.class);
    target.tvTotalCalorie = Utils.findRequiredViewAsType(source, R.id.tvTotalCalorie, "field 'tvTotalCalorie'", TextView.class);
  }

  /**
   * Drops every view reference so the activity no longer holds its views after this call.
   */
  @Override
  public void unbind() {
    ConfirmationActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of clearing
    // again.
    this.target = null;

    // Each field that the constructor filled is cleared in the same order.
    target.tvOrderInfo = null;
    target.tvOrderType = null;
    target.tvPaymentType = null;
    target.tvAddressLabel = null;
    target.tvDeliveryAddress = null;
    target.tvApt = null;
    target.tvCrossStreet = null;
    target.tvPhoneNumber = null;
    target.layoutDeliveryAddress = null;
    target.layoutDeliveryAddressAll = null;
    target.rvMenuItem = null;
    target.ivClose = null;
    target.tvSpecialRequest = null;
    target.layoutSpecialRequest = null;
    target.ivTop = null;
    target.tvSubTotalValue = null;
    target.rlSubTotal = null;
    target.tvDiscountValue = null;
    target.rlDiscount = null;
    target.tvTaxesTitle = null;
    target.tvTaxesValue = null;
    target.rlTaxes = null;
    target.tvDeliveryFeeValue = null;
    target.rlDeliveryFee = null;
    target.tvSubTipValue = null;
    target.rlTip = null;
    target.tvCouponCode = null;
    target.rlCouponCode = null;
    target.tvSubLoyaltyPoint = null;
    target.rlLoyaltyPoint = null;
    target.tvTotalValue = null;
    target.tvTotalCalorie = null;
  }
}
