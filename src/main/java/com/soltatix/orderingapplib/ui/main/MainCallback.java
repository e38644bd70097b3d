/*
 * Single-method callback that MainActivity stores statically to rebuild itself.
 */
package com.soltatix.orderingapplib.ui.main;

public interface MainCallback {
    void onReCreate();
}
