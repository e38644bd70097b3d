/*
 * Declares what the order-history screen's view and presenter call on each other: the presenter
 * exposes the order list, a history fetch and addItemsToCard for one order, while the view exposes
 * setup, refresh, close and visibility hooks.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import com.soltatix.orderingapplib.data.customerorder.CustomerOrder;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface OrderHistoryContract {

  interface View extends BaseContract.View {
    void initilazeOrderHistoryRv();
    void onClose();
    void updateOrderHistoryRv();
    void setVisibilityViews();
  }

  interface Presenter {
    List<CustomerOrder> getCustomerOrders();
    void getOrderHistory();
    void addItemsToCard(CustomerOrder customerOrder);
  }

}
