/*
 * Queries the Google Places web service, through AndroidNetworking, for address suggestions and
 * for the details of one chosen place. Suggestions are parsed into googlePlaces, a list the
 * activity both shows and clears directly, and then the view is told to redraw. Place details go
 * to the activity's static searchPlaceCallback instead of to mView. Both requests show the view's
 * progress when they start and hide it on an answer or an error. lastRequest ties each suggestion
 * answer to the query that sent it.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location.search;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.data.GooglePlace;
import com.soltatix.orderingapplib.data.GooglePlaceDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSearchPresenter implements LocationSearchContract.Presenter {

    private static final String LOG_TAG = "OrderingApp";

    private static final String PLACES_API_PATH = "/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String TYPE_DETAILS = "/details";
    private static final String OUT_JSON = "/json";
    private static final String GEOCODE_API_BASE = "https://maps.googleapis.com/maps/api/geocode";

    /**
     * Queries shorter than this send no request.
     */
    private final int keyMinSize = 3;

    private Context mContext;
    private final LocationSearchContract.View mView;
    ArrayList<GooglePlace> googlePlaces = new ArrayList<>();
    // Counts the getPlaces calls; only the answer to the latest one fills the list.
    private int lastRequest;


    public LocationSearchPresenter(Context mContext, LocationSearchContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getPlaces(String location, String query) {
        // The list is cleared and the count raised before the length check, so a query under three
        // characters empties it without sending a request, and answers still on their way are
        // dropped.
        googlePlaces.clear();
        // For example, typing "ab" and then "abc": "ab" sets lastRequest to 1 and returns; "abc"
        // sets it to 2 and sends. If "abcd" follows before that answer arrives, answer 2 meets
        // lastRequest 3 and is dropped.
        int request = ++lastRequest;
        if (query == null || query.length() < keyMinSize) return;
        mView.showTabProgress();
        String apiKey = Constant.GOOGLE_API_KEY;
        // Builds MAPS_API_BASE plus /maps/api/place/autocomplete/json; the query limits results
        // with components set to Constant.LOCATION_COUNTRY and types set to address.
        String url = Constant.MAPS_API_BASE + PLACES_API_PATH + TYPE_AUTOCOMPLETE + OUT_JSON;
        AndroidNetworking.get(url)
                .setTag("GooglePlaces")
                .setPriority(Priority.HIGH)
                .addQueryParameter("key", apiKey)
                .addQueryParameter("components", Constant.LOCATION_COUNTRY)
                .addQueryParameter("location", location)
                .addQueryParameter("types", "address")
                .addQueryParameter("input", query)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An answer to an earlier query only hides the progress.
                        if (request != lastRequest) {
                            mView.hideTabProgress();
                            return;
                        }
                        try {
                            // If parsing fails partway, the places added so far stay, the error is
                            // logged, and the view still redraws.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray predictionsJsonArray = jsonObject.getJSONArray("predictions");
                            for (int i = 0; i < predictionsJsonArray.length(); i++) {
                                GooglePlace place = new GooglePlace(predictionsJsonArray.getJSONObject(i));
                                googlePlaces.add(place);
                            }
                        } catch (JSONException e) {
                            Log.e(LOG_TAG, "Cannot process JSON results", e);
                        }
                        mView.updatePlaces();
                        mView.hideTabProgress();
                    }

                    // The list was already cleared when the call began, but the view is not told
                    // to redraw.
                    @Override
                    public void onError(ANError anError) {
                        mView.hideTabProgress();
                    }
                });
    }

    /**
     * Returns the live list rather than a copy, so the adapter built on it sees each refill once
     * updatePlaces runs.
     */
    @Override
    public List<GooglePlace> getPlacesObj() {
        return googlePlaces;
    }

    @Override
    public void getPlaceDetail(String placeId) {
        mView.showTabProgress();
        String apiKey = Constant.GOOGLE_API_KEY;
        // Uses the same base path with /details/json, keyed by the placeid parameter.
        String url = Constant.MAPS_API_BASE + PLACES_API_PATH + TYPE_DETAILS + OUT_JSON;
        AndroidNetworking.get(url)
                .setTag("GooglePlaceDetail")
                .setPriority(Priority.HIGH)
                .addQueryParameter("key", apiKey)
                .addQueryParameter("placeid", placeId)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Stays null when parsing fails, and the callback then receives null.
                        GooglePlaceDetails googlePlaceDetails = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            googlePlaceDetails = new GooglePlaceDetails(jsonObject);
                        } catch (JSONException e) {
                            Log.e("Ordering App", "Cannot process JSON results", e);
                        }
                        // Reaches the activity through the static callback set when the suggestion
                        // was tapped, unless the screen has been destroyed since.
                        if (LocationSearchActivity.searchPlaceCallback != null)
                            LocationSearchActivity.searchPlaceCallback.onPlaceDetail(googlePlaceDetails);
                        mView.hideTabProgress();
                    }

                    @Override
                    public void onError(ANError anError) {
                        mView.hideTabProgress();
                    }
                });
    }

}
