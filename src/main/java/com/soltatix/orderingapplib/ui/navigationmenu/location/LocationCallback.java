/*
 * Single-method callback that receives a device location to re-sort restaurant locations by.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location;

import android.location.Location;

public interface LocationCallback {
    void updateRestaurantLocations(Location location);
}
