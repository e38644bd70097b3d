/*
 * Stand-in for the Google Maps SDK's Circle: the Maps SDK draws through Google Play services, which
 * this host lacks, so this is what GoogleMap.addCircle recorded, plus the tag the app attaches.
 */
package com.google.android.gms.maps.model;

public final class Circle {

    private final LatLng center;
    private final double radius;
    private Object tag;

    public Circle(CircleOptions options) {
        center = options.getCenter();
        radius = options.getRadius();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Radius in meters. */
    public double getRadius() {
        return radius;
    }
}
