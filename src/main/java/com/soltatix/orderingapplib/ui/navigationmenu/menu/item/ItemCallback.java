/*
 * Lets item subviews show an info message, optionally anchored to a view, and refresh the total
 * price.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item;

import android.view.View;

public interface ItemCallback {
	
	void showInfoMessage(View view, String msg);
	void showInfoMessage(String msg);
	void updateTotalPrice();

}
