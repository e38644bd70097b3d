/*
 * Stand-in for the Google Maps SDK's Marker: the Maps SDK draws through Google Play services, which
 * this host lacks, so this is what GoogleMap.addMarker recorded.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    /** Nothing is drawn, so there is no info window to show. */
    public void showInfoWindow() {
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
