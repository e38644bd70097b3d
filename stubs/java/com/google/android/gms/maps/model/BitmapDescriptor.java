/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor: the Maps SDK draws through Google Play
 * services, which this host lacks, so this only holds the bitmap or drawable id it was made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
