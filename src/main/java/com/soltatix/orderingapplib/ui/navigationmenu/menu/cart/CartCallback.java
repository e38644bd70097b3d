/*
 * Single hook for asking an implementer to refresh checkout values.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

public interface CartCallback {
    void updateCheckOutValues();
}
