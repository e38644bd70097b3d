package com.soltatix.orderingapplib.data;

import org.json.JSONObject;

public class GooglePlace {

    public String description = "";
    public String placeId;
    public String location = "";

    public GooglePlace() {}

    /**
     * Keeps the first three comma-separated parts, and uses the second part, trimmed, as location.
     * With fewer than three parts the step throws, which leaves the full description and location
     * "", while placeId, read first, is kept.
     */
    public GooglePlace(JSONObject placeObject) {
        try {
            description = placeObject.getString("description");
            placeId = placeObject.getString("place_id");
            String[] segs = description.split(",");
            description = segs[0] + ", " + segs[1] + ", " + segs[2];
            location = segs[1].trim();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
