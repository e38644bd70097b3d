/*
 * Receives a past order the user chose to order again.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import com.soltatix.orderingapplib.data.customerorder.CustomerOrder;

public interface OrderHistoryCallback {
  void onReOrder(CustomerOrder customerOrder);
}
