/*
 * Row actions for an address list: edit and set-default take the address, and delete takes only
 * its id.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.main;

import com.soltatix.orderingapplib.data.CustomerAddress;

public interface AddressCallback {

    void onEdit(CustomerAddress customerAddress);

    void onDelete(String id);

    void setDefault(CustomerAddress customerAddress);
}
