/*
 * Stand-in for DimensUtils of com.ferfalk.simplesearchview (the real library is not served here):
 * the one conversion the app calls.
 */
package com.ferfalk.simplesearchview.utils;

import android.content.Context;

public final class DimensUtils {

    private DimensUtils() {
    }

    /** Density-independent pixels to pixels for this context's display, rounded. */
    public static int convertDpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
