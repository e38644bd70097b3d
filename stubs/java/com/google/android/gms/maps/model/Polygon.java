/*
 * Stand-in for the Google Maps SDK's Polygon: the Maps SDK draws through Google Play services, which
 * this host lacks, so this is what GoogleMap.addPolygon recorded, plus the tag the app attaches.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<LatLng> points;
    private Object tag;

    public Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.getPoints());
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
