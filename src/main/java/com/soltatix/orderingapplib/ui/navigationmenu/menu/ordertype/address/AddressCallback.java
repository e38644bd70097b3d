/*
 * Passes a customer address that the user picked to whoever handles the choice.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.address;

import com.soltatix.orderingapplib.data.CustomerAddress;

public interface AddressCallback {

    void onAddressSelect(CustomerAddress customerAddress);

}
