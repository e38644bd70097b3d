/*
 * Stand-in for the Google Maps SDK's CameraUpdate: the Maps SDK draws through Google Play services,
 * which this host lacks, so this only carries the target and zoom that GoogleMap records.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
