/*
 * Receives a picked day or a picked time slot, each as a Value.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time;

import com.soltatix.orderingapplib.data.Value;

public interface TimeCallback {

    void onDateSelected(Value value);

    void onTimeSelected(Value value);

}
