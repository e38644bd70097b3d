/*
 * Stand-in for the Google Maps SDK's GoogleMap: the Maps SDK draws through Google Play services,
 * which this host lacks. This one draws nothing; it keeps the markers, shapes and click listeners
 * it is given, and plain getters let tests read them back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnPolygonClickListener onPolygonClickListener;
    private OnCircleClickListener onCircleClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker, circle and polygon; settings and listeners stay. */
    public void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
    }

    /** Nothing is drawn, so the style is not kept; always reports success. */
    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    /** Nothing is drawn, so there is no camera to move. */
    public void animateCamera(CameraUpdate update) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        onCircleClickListener = listener;
    }

    // Getters for reading the map's state back (tests).

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(polygons);
    }

    public OnPolygonClickListener getOnPolygonClickListener() {
        return onPolygonClickListener;
    }

    public OnCircleClickListener getOnCircleClickListener() {
        return onCircleClickListener;
    }
}
