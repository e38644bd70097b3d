/*
 * Single-method callback that passes a chosen address label on.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

interface NewAddressCallback {
    void onUpdateLabel(String label);
}
