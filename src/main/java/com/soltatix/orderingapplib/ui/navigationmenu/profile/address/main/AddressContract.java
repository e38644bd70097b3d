/*
 * Pairs the address screen with its presenter: the presenter loads, deletes and sets default
 * addresses and exposes the list, and the view builds and refreshes the list display.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.main;

import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface AddressContract {

    interface View extends BaseContract.View {
        void initilazeAddressRv();

        void updateAdressRv();
    }

    interface Presenter {
        void getCustomerAdresses();

        void deleteAddress(String id);

        void setDefaultAddress(CustomerAddress ca);

        List<CustomerAddress> getAdresses();
    }
}
