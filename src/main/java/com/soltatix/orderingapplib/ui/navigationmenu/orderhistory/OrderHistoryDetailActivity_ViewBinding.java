/*
 * Connects each annotated field of OrderHistoryDetailActivity to its view and clears them again.
 * ButterKnife.bind(activity) looks this class up by name and calls its one-argument constructor,
 * which searches the activity window's decor view, so setContentView must have run first. The
 * two-argument constructor assigns every field from its layout id, and unbind sets them back to
 * null and may run only once.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class OrderHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderHistoryDetailActivity target;

  /**
   * Uses the whole window as the search root, so views anywhere in the content set by
   * setContentView are found.
   */
  public OrderHistoryDetailActivity_ViewBinding(OrderHistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills all thirty bound fields from source by layout id; each lookup must find a view of the
   * named class, and the quoted text names the field in the exception ButterKnife raises when it
   * does not. A layout missing any one of these ids therefore fails during onCreate's bind.
   */
  public OrderHistoryDetailActivity_ViewBinding(OrderHistoryDetailActivity target, View source) {
    this.target = target;

    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tvPaymentType, "field 'tvPaymentType'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tvAddressLabel, "field 'tvAddressLabel'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
    target.tvApt = Utils.findRequiredViewAsType(source, R.id.tvApt, "field 'tvApt'", TextView.class);
    target.tvCrossStreet = Utils.findRequiredViewAsType(source, R.id.tvCrossStreet, "field 'tvCrossStreet'", TextView.class);
    target.layoutDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.layoutDeliveryAddress, "field 'layoutDeliveryAddress'", LinearLayout.class);
    target.layoutDeliveryAddressAll = Utils.findRequiredViewAsType(source, R.id.layoutDeliveryAddressAll, "field 'layoutDeliveryAddressAll'", LinearLayout.class);
    // Checked against the AndroidX RecyclerView class, so the layout must use that class for this
    // id.
    target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rvMenuItem, "field 'rvMenuItem'", RecyclerView.class);
    target.tvSubTotalValue = Utils.findRequiredViewAsType(source, R.id.tvSubTotalValue, "field 'tvSubTotalValue'", TextView.class);
    target.rlSubTotal = Utils.findRequiredViewAsType(source, R.id.rlSubTotal, "field 'rlSubTotal'", RelativeLayout.class);
    target.tvSubTipValue = Utils.findRequiredViewAsType(source, R.id.tvSubTipValue, "field 'tvSubTipValue'", TextView.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rlTip, "field 'rlTip'", RelativeLayout.class);
    target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.tvDiscountValue, "field 'tvDiscountValue'", TextView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rlDiscount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tvCouponCode, "field 'tvCouponCode'", TextView.class);
    target.rlCouponCode = Utils.findRequiredViewAsType(source, R.id.rlCouponCode, "field 'rlCouponCode'", RelativeLayout.class);
    target.tvSubLoyaltyPoint = Utils.findRequiredViewAsType(source, R.id.tvSubLoyaltyPoint, "field 'tvSubLoyaltyPoint'", TextView.class);
    target.rlLoyaltyPoint = Utils.findRequiredViewAsType(source, R.id.rlLoyaltyPoint, "field 'rlLoyaltyPoint'", RelativeLayout.class);
    target.tvDeliveryFeeValue = Utils.findRequiredViewAsType(source, R.id.tvDeliveryFeeValue, "field 'tvDeliveryFeeValue'", TextView.class);
    target.rlDeliveryFee = Utils.findRequiredViewAsType(source, R.id.rlDeliveryFee, "field 'rlDeliveryFee'", RelativeLayout.class);
    target.tvTaxesTitle = Utils.findRequiredViewAsType(source, R.id.tvTaxesTitle, "field 'tvTaxesTitle'", TextView.class);
    target.tvTaxesValue = Utils.findRequiredViewAsType(source, R.id.tvTaxesValue, "field 'tvTaxesValue'", TextView.class);
    target.rlTaxes = Utils.findRequiredViewAsType(source, R.id.rlTaxes, "field 'rlTaxes'", RelativeLayout.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tvTotalValue, "field 'tvTotalValue'", TextView.class);
    target.tvCalorie = Utils.findRequiredViewAsType(source, R.id.tvCalorie, "field 'tvCalorie'", TextView.class);
    target.tvSpecialRequest = Utils.findRequiredViewAsType(source, R.id.tvSpecialRequest, "field 'tvSpecialRequest'", TextView.class);
    target.layoutSpecialRequest = Utils.findRequiredViewAsType(source, R.id.layoutSpecialRequest, "field 'layoutSpecialRequest'", LinearLayout.class);
    target.tvReOrder = Utils.findRequiredViewAsType(source, R.id.tvReOrder, "field 'tvReOrder'", TextView.class);
  }

  /**
   * Releases the activity's view references; calling it a second time is an error.
   */
  @Override
  public void unbind() {
    OrderHistoryDetailActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, through the local copy, so the binding already counts as
    // released while the views are still reached below.
    this.target = null;

    // Nulls the same thirty fields the constructor set, in the same order.
    target.tvOrderType = null;
    target.tvPaymentType = null;
    target.tvOrderDate = null;
    target.tvAddressLabel = null;
    target.tvDeliveryAddress = null;
    target.tvApt = null;
    target.tvCrossStreet = null;
    target.layoutDeliveryAddress = null;
    target.layoutDeliveryAddressAll = null;
    target.rvMenuItem = null;
    target.tvSubTotalValue = null;
    target.rlSubTotal = null;
    target.tvSubTipValue = null;
    target.rlTip = null;
    target.tvDiscountValue = null;
    target.rlDiscount = null;
    target.tvCouponCode = null;
    target.rlCouponCode = null;
    target.tvSubLoyaltyPoint = null;
    target.rlLoyaltyPoint = null;
    target.tvDeliveryFeeValue = null;
    target.rlDeliveryFee = null;
    target.tvTaxesTitle = null;
    target.tvTaxesValue = null;
    target.rlTaxes = null;
    target.tvTotalValue = null;
    target.tvCalorie = null;
    target.tvSpecialRequest = null;
    target.layoutSpecialRequest = null;
    target.tvReOrder = null;
  }
}
