/*
 * Shows one past order in full: type, payment method, date, optional delivery address, menu items,
 * a price breakdown, calorie total and special request. onCreate reads the order from the
 * launching intent, binds the views through ButterKnife and fills every section once, hiding each
 * optional amount row whose value is zero. onExpandCollapse toggles the delivery address details,
 * and onReOrder closes the screen and hands the order to the callback held statically by
 * OrderHistoryActivity.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrder;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.DateUtils;
import com.soltatix.orderingapplib.utils.MyUtils;

public class OrderHistoryDetailActivity extends BaseActivity {

  @BindView(R.id.tvOrderType) TextView tvOrderType;
  @BindView(R.id.tvPaymentType) TextView tvPaymentType;
  @BindView(R.id.tvOrderDate) TextView tvOrderDate;
  @BindView(R.id.tvAddressLabel) TextView tvAddressLabel;
  @BindView(R.id.tvDeliveryAddress) TextView tvDeliveryAddress;
  @BindView(R.id.tvApt) TextView tvApt;
  @BindView(R.id.tvCrossStreet) TextView tvCrossStreet;
  @BindView(R.id.layoutDeliveryAddress) LinearLayout layoutDeliveryAddress;
  @BindView(R.id.layoutDeliveryAddressAll) LinearLayout layoutDeliveryAddressAll;
  @BindView(R.id.rvMenuItem) RecyclerView rvMenuItem;
  @BindView(R.id.tvSubTotalValue) TextView tvSubTotalValue;
  @BindView(R.id.rlSubTotal) RelativeLayout rlSubTotal;
  @BindView(R.id.tvSubTipValue) TextView tvSubTipValue;
  @BindView(R.id.rlTip) RelativeLayout rlTip;
  @BindView(R.id.tvDiscountValue) TextView tvDiscountValue;
  @BindView(R.id.rlDiscount) RelativeLayout rlDiscount;
  @BindView(R.id.tvCouponCode) TextView tvCouponCode;
  @BindView(R.id.rlCouponCode) RelativeLayout rlCouponCode;
  @BindView(R.id.tvSubLoyaltyPoint) TextView tvSubLoyaltyPoint;
  @BindView(R.id.rlLoyaltyPoint) RelativeLayout rlLoyaltyPoint;
  @BindView(R.id.tvDeliveryFeeValue) TextView tvDeliveryFeeValue;
  @BindView(R.id.rlDeliveryFee) RelativeLayout rlDeliveryFee;
  @BindView(R.id.tvTaxesTitle) TextView tvTaxesTitle;
  @BindView(R.id.tvTaxesValue) TextView tvTaxesValue;
  @BindView(R.id.rlTaxes) RelativeLayout rlTaxes;
  @BindView(R.id.tvTotalValue) TextView tvTotalValue;
  @BindView(R.id.tvCalorie) TextView tvCalorie;
  @BindView(R.id.tvSpecialRequest) TextView tvSpecialRequest;
  @BindView(R.id.layoutSpecialRequest) LinearLayout layoutSpecialRequest;
  @BindView(R.id.tvReOrder) TextView tvReOrder;

  CustomerOrder customerOrder;
  /**
   * Tracks whether the address details are shown; it starts false, so the first onExpandCollapse
   * call shows them.
   */
  boolean isExpand = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_history_detail);
    // Binding has to follow setContentView, since the binding class looks every view up in the
    // window's decor view.
    ButterKnife.bind(this);

    // Reads the order under the same "customerOrder" key the history adapter passes when opening
    // this screen; the steps below dereference it without a check, so the intent must carry it.
    customerOrder = (CustomerOrder) getIntent().getSerializableExtra("customerOrder");
    setToolbar(getString(R.string.order) + " #" + customerOrder.getId());

    // Only the exact string "pickup" shows the pickup label; any other type shows the delivery
    // label.
    if (customerOrder.getType().equals("pickup")) {
      tvOrderType.setText(getString(R.string.pickup));
    } else {
      tvOrderType.setText(getString(R.string.delivery));
    }

    // Upper-cases the payment method with the locale MyUtils.getRestaurantLocale returns, not the
    // device default.
    tvPaymentType.setText(customerOrder.getPaymentMethod().toUpperCase(MyUtils.getRestaurantLocale()));
    tvOrderDate.setText(DateUtils.formatDate(customerOrder.getCreated(), DateUtils.FULL_DATE_TIME_V2, DateUtils.SCIENCIFIC_V4));
    // The address block is made visible only for the exact type "delivery"; for any other type it
    // keeps the layout's visibility and its texts stay unset.
    if (customerOrder.getType().equals("delivery")) {
      layoutDeliveryAddressAll.setVisibility(View.VISIBLE);
      tvAddressLabel.setText(customerOrder.getAddress().getAddressLabel());
      tvDeliveryAddress.setText(customerOrder.getAddress().getStreetAddress());
      tvApt.setText(customerOrder.getAddress().getApt());
      tvCrossStreet.setText(customerOrder.getAddress().getCrossStreet());
    }
    rvMenuItem.setHasFixedSize(true);
    rvMenuItem.setLayoutManager(new LinearLayoutManager(OrderingApplication.getAppContext()));
    DetailMenuItemAdapter detailMenuItemAdapter = new DetailMenuItemAdapter(this, customerOrder.getMenuItems());
    rvMenuItem.setAdapter(detailMenuItemAdapter);

    tvSubTotalValue.setText(MyUtils.getFormattedPrice(customerOrder.getTotal().getSubTotal().floatValue()));
    // Each amount row below follows one rule: the value is narrowed to float and, if exactly 0.0,
    // the row is hidden; otherwise its text is set. A tip of 0.00 hides the tip row, while 2.50
    // shows it formatted.
    if (customerOrder.getTotal().getTip().floatValue() == 0.0F) {
      rlTip.setVisibility(View.GONE);
    } else {
      tvSubTipValue.setText(MyUtils.getFormattedPrice(customerOrder.getTotal().getTip().floatValue()));
    }

    if (customerOrder.getTotal().getDiscount().floatValue() == 0.0F) {
      rlDiscount.setVisibility(View.GONE);
    } else {
      // Discounts get a leading minus, so a discount of 3 appears as "-" followed by the formatted
      // price.
      tvDiscountValue.setText("-" + MyUtils.getFormattedPrice(customerOrder.getTotal().getDiscount().floatValue()));
    }

    if (customerOrder.getTotal().getCouponDiscount().floatValue() == 0.0F) {
      rlCouponCode.setVisibility(View.GONE);
    } else {
      tvCouponCode.setText("-" + MyUtils.getFormattedPrice(customerOrder.getTotal().getCouponDiscount().floatValue()));
    }

    if (customerOrder.getTotal().getLoyaltyDiscount().floatValue() == 0.0F) {
      rlLoyaltyPoint.setVisibility(View.GONE);
    } else {
      tvSubLoyaltyPoint.setText("-" + MyUtils.getFormattedPrice(customerOrder.getTotal().getLoyaltyDiscount().floatValue()));
    }

    if (customerOrder.getTotal().getDeliveryFee().floatValue() == 0.0F) {
      rlDeliveryFee.setVisibility(View.GONE);
    } else {
      tvDeliveryFeeValue.setText(MyUtils.getFormattedPrice(customerOrder.getTotal().getDeliveryFee().floatValue()));
    }

    // The taxes row depends only on the flag, not on the amount, so with the flag on a tax of zero
    // still shows.
    if(Constant.IS_TAX_ENABLED) {
      rlTaxes.setVisibility(View.VISIBLE);
      tvTaxesValue.setText(MyUtils.getFormattedPrice(customerOrder.getTotal().getTax().floatValue()));
    } else {
      rlTaxes.setVisibility(View.GONE);
    }
    tvTotalValue.setText(MyUtils.getFormattedPrice(customerOrder.getTotal().getGrandTotal().floatValue()));

    // A total of 450 shows the calorie label text, then "450", a space and the unit text; zero
    // hides the line.
    int totalCalorie = customerOrder.getTotalCalorie();
    if (totalCalorie == 0) {
      tvCalorie.setVisibility(View.GONE);
    } else {
      tvCalorie.setVisibility(View.VISIBLE);
      tvCalorie.setText(getString(R.string.totalcalthisorder) + totalCalorie + " " + getString(R.string.cal));
    }

    // An empty instruction hides the special request section; any other text, even only spaces, is
    // shown.
    if (customerOrder.getInstruction().equals("")) {
      layoutSpecialRequest.setVisibility(View.GONE);
    } else {
      layoutSpecialRequest.setVisibility(View.VISIBLE);
      tvSpecialRequest.setText(customerOrder.getInstruction());
    }

    ClickGuard.guard(tvReOrder);

  }

  /**
   * Flips isExpand and shows or hides the address details, swapping the label's end icon to match:
   * expanded shows the collapse icon, collapsed the expand icon. Takes a View to fit the signature
   * Android requires of a click handler named in a layout.
   */
  public void onExpandCollapse(View view) {
    if (isExpand == true) {
      layoutDeliveryAddress.setVisibility(View.GONE);
      tvAddressLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.expand), null);
      isExpand = false;
    } else {
      layoutDeliveryAddress.setVisibility(View.VISIBLE);
      tvAddressLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.collapse), null);
      isExpand = true;
    }
  }

  /**
   * finish only schedules the close, so the callback below still runs during this call with the
   * stored order.
   */
  public void onReOrder(View view) {
    finish();
    OrderHistoryActivity.orderHistoryCallback.onReOrder(customerOrder);

  }


}
