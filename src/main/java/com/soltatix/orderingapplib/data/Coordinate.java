/*
 * Holds one mutable latitude/longitude pair that Gson reads and writes under the keys "lat" and
 * "lng".
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A latitude/longitude pair, used for delivery zone paths and zone lookups.
 */
public class Coordinate {

    @Expose
    @SerializedName("lat")
    private double lat;

    @Expose
    @SerializedName("lng")
    private double lng;

    /**
     * Builds a point in code; Gson fills the same fields from "lat"/"lng" when parsing.
     */
    public Coordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
