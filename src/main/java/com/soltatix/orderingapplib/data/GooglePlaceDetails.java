/*
 * Holds a place's name, id, formatted address and coordinates. It is built either directly from
 * values or by parsing a place-details JSON response that wraps them in a "result" object. Parsing
 * fills the fields in order, and any exception is caught and printed, so a failure partway keeps
 * whatever was set before it and leaves the rest at their defaults.
 */
package com.soltatix.orderingapplib.data;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlaceDetails {

    public String name = "";
    public String placeId;
    public String formattedAddress;
    public LatLng position;

    public GooglePlaceDetails(String name, String placeId, LatLng position, String formattedAddress) {
        this.name = name;
        this.placeId = placeId;
        this.position = position;
        this.formattedAddress = formattedAddress;
    }

    /**
     * Logs the whole input at error level before parsing, outside the try, so a null argument
     * throws NullPointerException to the caller. This constructor never assigns placeId, so it
     * stays null.
     */
    public GooglePlaceDetails(JSONObject placeObject) {
        this.name = "";
        Log.e("GooglePlace", "object: " + placeObject.toString());

        try {
            JSONObject resultObject = placeObject.getJSONObject("result");
            this.name = resultObject.getString("name");
            if (resultObject.has("formatted_address")) {
                this.formattedAddress = resultObject.getString("formatted_address");
            }
            String vicinity = "";
            if (resultObject.has("vicinity")) {
                vicinity = resultObject.getString("vicinity");
            }
            // Uses "vicinity" when there is no "formatted_address". Because vicinity starts as "",
            // formattedAddress becomes "" when neither key is present.
            if (formattedAddress == null && vicinity != null) {
                formattedAddress = vicinity;
            }

            JSONObject geometry = resultObject.getJSONObject("geometry");
            JSONObject location = geometry.getJSONObject("location");
            // getString turns numeric lat/lng into text, which parseDouble then reads. A missing
            // "geometry" or "location" throws JSONException before position is assigned, so
            // position stays null.
            String latString = location.getString("lat");
            String lngString = location.getString("lng");
            double latDouble = Double.parseDouble(latString);
            double lngDouble = Double.parseDouble(lngString);
            this.position = new LatLng(latDouble, lngDouble);
        }

        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
