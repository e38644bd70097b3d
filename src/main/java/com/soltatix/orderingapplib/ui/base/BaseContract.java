package com.soltatix.orderingapplib.ui.base;

/**
 * What every screen offers its presenter. Each screen's own contract extends BaseContract.View.
 */
public interface BaseContract {

    interface View {

        /**
         * Shows the message on a bar in the given colour (an int colour, not a resource id).
         */
        void showMessage(String message, int color);

        /**
         * Covers the screen with the progress overlay, which also blocks touches.
         */
        void showTabProgress();

        void hideTabProgress();
    }
}
