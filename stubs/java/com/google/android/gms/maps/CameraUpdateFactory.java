/*
 * Stand-in for the Google Maps SDK's CameraUpdateFactory: the Maps SDK draws through Google Play
 * services, which this host lacks, so stubs/ carries the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
