/*
 * Lets the search adapters report back to the search screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search;

public interface SearchCallback {
    void onSearchTextClear(int position);
    void onFilteredItemsChange(int noOfItems);
}
