/*
 * Callbacks for order-type changes and deleting the order at a position.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

public interface CartMainCallback {
    void onOrderTypeChange();
    void onDeleteOrder(int position);
}
