package com.soltatix.orderingapplib.views;

import android.view.View;

/**
 * Row tap and long press reported by RecylerTouchListener, with the row's adapter position.
 */
public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
