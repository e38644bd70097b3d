/*
 * Stand-in for the Google Maps SDK's CameraPosition: the Maps SDK draws through Google Play
 * services, which this host lacks. Here it is the target and zoom the GoogleMap stand-in was last
 * moved to, for tests to read.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
