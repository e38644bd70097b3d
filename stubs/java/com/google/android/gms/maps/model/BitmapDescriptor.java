/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor: the Maps SDK draws through Google Play
 * services, which this host lacks, and no marker icon is drawn, so this carries nothing.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
