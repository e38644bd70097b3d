package com.soltatix.orderingapplib.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.soltatix.orderingapplib.data.Coordinate;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Geometry of delivery zones and reverse geocoding.
 */
public class MapUtils {

    private static final double EARTH_RADIUS_METRES = 6371008.8;

    /** True when point lies within radiusMetres of centre (great-circle distance). */
    public static boolean checkCircleZone(Coordinate centre, double radiusMetres, Coordinate point) {
        return distanceMetres(centre.getLat(), centre.getLng(), point.getLat(), point.getLng()) <= radiusMetres;
    }

    /** Haversine distance in metres. */
    public static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Ray casting: true when point lies inside the polygon given by path (closed implicitly, the
     * last vertex joins the first). Fewer than three vertices never contain a point.
     */
    public static boolean pointInPolygon(LatLng point, List<LatLng> path) {
        if (point == null || path == null || path.size() < 3) return false;
        double x = point.longitude;
        double y = point.latitude;
        boolean inside = false;
        for (int i = 0, j = path.size() - 1; i < path.size(); j = i++) {
            double xi = path.get(i).longitude;
            double yi = path.get(i).latitude;
            double xj = path.get(j).longitude;
            double yj = path.get(j).latitude;
            boolean crosses = (yi > y) != (yj > y)
                    && x < (xj - xi) * (y - yi) / (yj - yi) + xi;
            if (crosses) inside = !inside;
        }
        return inside;
    }

    /**
     * Reverse geocodes lat/lng through android.location.Geocoder.
     *
     * @return {address line, city, state, country, zipcode}; parts the geocoder does not know are "".
     * @throws IOException when no geocoder is available, the lookup fails or finds no address.
     */
    public static String[] getLocationAddress(Context context, double lat, double lng) throws IOException {
        if (!Geocoder.isPresent()) {
            throw new IOException("No geocoder available");
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid location " + lat + "," + lng, e);
        }
        if (addresses == null || addresses.isEmpty()) {
            throw new IOException("No address found for " + lat + "," + lng);
        }
        Address address = addresses.get(0);

        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        if (line == null || line.isEmpty()) {
            String street = join(address.getSubThoroughfare(), address.getThoroughfare());
            line = street.isEmpty() ? nonNull(address.getFeatureName()) : street;
        }
        return new String[]{
                line,
                nonNull(address.getLocality()),
                nonNull(address.getAdminArea()),
                nonNull(address.getCountryName()),
                nonNull(address.getPostalCode())
        };
    }

    private static String join(String first, String second) {
        String a = nonNull(first);
        String b = nonNull(second);
        if (a.isEmpty()) return b;
        if (b.isEmpty()) return a;
        return a + " " + b;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
