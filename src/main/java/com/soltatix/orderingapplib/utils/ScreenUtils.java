package com.soltatix.orderingapplib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen unit conversions.
 */
public class ScreenUtils {

    /** Pixels to density-independent pixels for the display of the given context. */
    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
