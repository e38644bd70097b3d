/*
 * Lets other code close the menu screen or drop its placeholder.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

public interface MenuCallback {

    void onClose();

    void onShimmerClose();
}
