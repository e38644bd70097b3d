/*
 * Stand-in for the Google Maps SDK's CameraUpdate: the Maps SDK draws through Google Play services,
 * which this host lacks, and GoogleMap moves no camera, so this carries nothing.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
