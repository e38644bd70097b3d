/*
 * Presenter for the address form: it suggests addresses through Google Places autocomplete,
 * fetches details for a chosen place, and then either sends the form to the server (create or
 * update) or puts it straight into the current order when the customer is not signed in. The form
 * values sit in package-private fields that saveAddress, updateAddress and setAddressNotSignIn
 * read. getPlaces refills the shared googlePlaces list and calls updatePlaces so the view rereads
 * it through getPlacesObj or getPlacesStr. Each network call shows the view's progress and hides
 * it on response or error. Place details go to the static NewAddressActivity.placeCallback rather
 * than to the view.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.DeliveryZone;
import com.soltatix.orderingapplib.data.GooglePlace;
import com.soltatix.orderingapplib.data.GooglePlaceDetails;
import com.soltatix.orderingapplib.data.response.BaseResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.ChangeOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAddressPresenter implements NewAddressContract.Presenter {
    private final NewAddressContract.View mView;
    private static final String LOG_TAG = "OrderingApp";

    /**
     * Joined with Constant.MAPS_API_BASE, these make paths such as
     * /maps/api/place/autocomplete/json and /maps/api/place/details/json.
     */
    private static final String PLACES_API_PATH = "/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String TYPE_DETAILS = "/details";
    private static final String OUT_JSON = "/json";
    private static final String GEOCODE_API_BASE = "https://maps.googleapis.com/maps/api/geocode";

    /**
     * Autocomplete results for the latest key. The same instance is returned by getPlacesObj, so
     * callers see it cleared and refilled in place.
     */
    ArrayList<GooglePlace> googlePlaces = new ArrayList<>();
    /**
     * Keys shorter than this send no request; "ab" (length 2) only resets the list and the
     * location fields.
     */
    private final int keyMinSize = 3;
    // Counts the getPlaces calls; only the answer to the latest one fills the list.
    private int lastRequest;
    private Context mContext;

    /**
     * Form values sent as request body parameters and copied into the order address. lat and lng
     * are text here and are parsed to doubles only in setAddressNotSignIn.
     */
    String label = "";
    String address = "";
    String city = "";
    String state = "";
    String zipcode = "";
    String lat = "";
    String lng = "";
    String phone = "";
    String country = "";
    String apt = "";
    String crossStreet = "";
    /**
     * Left null until set, and sent as the "default" parameter in that state.
     */
    String isDefaut;
    boolean isEdit = false;
    /**
     * Sent as "id" only by updateAddress, to choose which saved address to change.
     */
    String addressId = "";

    public NewAddressPresenter(Context mContext, NewAddressContract.View view) {
        this.mContext = mContext;
        mView = view;
    }

    @Override
    public void getPlaces(String locationLatLng, String key) {
        // The list is cleared before the request, so it stays empty until a response arrives, and
        // stays empty if the request fails. Raising the count drops answers still on their way.
        googlePlaces.clear();
        // Example: keys "12 M" then "12 Ma" give request numbers 1 and 2. If the answer for 1
        // comes back after the second call, 1 != 2 and it is dropped. A short key also raises the
        // count, so a late answer cannot refill a list that a short key has just cleared.
        int request = ++lastRequest;
        if (key == null || key.length() < keyMinSize) {
            // A key that is too short discards the location taken from an earlier place, so a
            // stale lat, lng or zipcode is not sent with a new address.
            lat = "";
            lng = "";
            zipcode = "";
            state = "";
            city = "";
            mView.updatePlaces();
            return;
        }
        mView.showTabProgress();
        AndroidNetworking.get(Constant.MAPS_API_BASE + PLACES_API_PATH + TYPE_AUTOCOMPLETE + OUT_JSON)
                .setTag("GooglePlaces")
                .setPriority(Priority.HIGH)
                .addQueryParameter("key", Constant.GOOGLE_API_KEY)
                .addQueryParameter("components", Constant.LOCATION_COUNTRY)
                .addQueryParameter("radius", "1500")
                .addQueryParameter("types", "address")
                .addQueryParameter("input", key)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An answer to an earlier lookup only hides the progress.
                        if (request != lastRequest) {
                            mView.hideTabProgress();
                            return;
                        }
                        try {
                            // The response is parsed again into a new object, and the
                            // "predictions" array is read from that copy.
                            JSONObject jsonObj = new JSONObject(response.toString());
                            JSONArray jsonPlaces = jsonObj.getJSONArray("predictions");
                            // If a later prediction fails to parse, the ones added before it stay
                            // in the list, because the catch ends the loop without clearing.
                            for (int i = 0; i < jsonPlaces.length(); i++) {
                                JSONObject place = jsonPlaces.getJSONObject(i);
                                googlePlaces.add(new GooglePlace(place));
                            }
                        } catch (JSONException e) {
                            Log.e(LOG_TAG, "Cannot process JSON results", e);
                        }
                        // The view is told to refresh even after a parse error, so it shows
                        // whatever part of the list was filled.
                        mView.updatePlaces();
                        mView.hideTabProgress();
                    }

                    @Override
                    public void onError(ANError anError) {
                        mView.hideTabProgress();
                    }
                });
    }

    @Override
    public List<GooglePlace> getPlacesObj() {
        return googlePlaces;
    }

    @Override
    public String[] getPlacesStr() {
        // The array has one entry per place, in list order, and is empty when the list is empty.
        String[] data = new String[googlePlaces.size()];
        int i = 0;
        for (GooglePlace place : googlePlaces) {
            // Each entry has two lines: a location "Main St" with description "Main St,
            // Springfield" gives "Main St\nMain St, Springfield".
            data[i] = place.location + "\n" + place.description;
            i++;
        }
        return data;
    }

    @Override
    public void saveAddress() {
        // Sends every form field, with address used for both street_address and address_display.
        // The customer token and bearer token come from Constant, so a signed-in customer is
        // needed.
        mView.showTabProgress();
        AndroidNetworking.post(Constant.BASE_URL + "/customeraddress/create")
                .setTag("Address Create")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addBodyParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                .addBodyParameter("label", label)
                .addBodyParameter("street_address", address)
                .addBodyParameter("address_display", address)
                .addBodyParameter("city", city)
                .addBodyParameter("state", state)
                .addBodyParameter("zipcode", zipcode)
                .addBodyParameter("lat", lat)
                .addBodyParameter("lng", lng)
                .addBodyParameter("phone", phone)
                .addBodyParameter("country", country)
                .addBodyParameter("cross_street", crossStreet)
                .addBodyParameter("apt", apt)
                .addBodyParameter("default", isDefaut)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The outcome is read from the meta block of the body, not from the HTTP
                        // status.
                        BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                        mView.hideTabProgress();
                        // Meta code 200 confirms the save and closes the screen. Any other code
                        // keeps it open and shows the server's message in red.
                        if (baseResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            mView.showMessage(mContext.getString(R.string.addresssavesuccess),
                                    ContextCompat.getColor(mContext, R.color.munchSecondary));
                            mView.onClose();
                        } else {
                            mView.showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(mContext, R.color.munchRed));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network failure the progress is hidden and no message is shown; the
                        // screen stays open with the form unchanged.
                        mView.hideTabProgress();
                    }
                });
    }

    @Override
    public boolean validateText(EditText editText, TextInputLayout textInputLayout, String error) {
        // Whitespace-only input counts as empty. The error goes on the layout and focus moves to
        // the field, so with several checks in a row, focus ends on the last one that fails.
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(error);
            editText.requestFocus();
            return false;
        } else {
            // Disabling the error clears any message left by an earlier failed check.
            textInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    @Override
    public void updateAddress() {
        mView.showTabProgress();
        // Sends the same fields as saveAddress, plus addressId as "id".
        AndroidNetworking.post(Constant.BASE_URL + "/customeraddress/update")
                .setTag("Address Save")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addBodyParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                .addBodyParameter("id", addressId)
                .addBodyParameter("label", label)
                .addBodyParameter("street_address", address)
                .addBodyParameter("address_display", address)
                .addBodyParameter("city", city)
                .addBodyParameter("state", state)
                .addBodyParameter("zipcode", zipcode)
                .addBodyParameter("lat", lat)
                .addBodyParameter("lng", lng)
                .addBodyParameter("phone", phone)
                .addBodyParameter("country", country)
                .addBodyParameter("cross_street", crossStreet)
                .addBodyParameter("apt", apt)
                .addBodyParameter("default", isDefaut)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(response.toString(), BaseResponse.class);
                        mView.hideTabProgress();
                        // Unlike saveAddress, a successful update closes the screen with no
                        // success message.
                        if (baseResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            mView.onClose();
                        } else {
                            mView.showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(mContext, R.color.munchRed));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        mView.hideTabProgress();
                    }
                });
    }

    @Override
    public void getPlaceDetail(String placeId) {
        mView.showTabProgress();
        AndroidNetworking.get(Constant.MAPS_API_BASE + PLACES_API_PATH + TYPE_DETAILS + OUT_JSON)
                .setTag("GooglePlaceDetail")
                .setPriority(Priority.HIGH)
                .addQueryParameter("key", Constant.GOOGLE_API_KEY)
                .addQueryParameter("placeid", placeId)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Stays null when the body cannot be parsed, and the callback still
                        // receives it in that case.
                        GooglePlaceDetails googlePlaceDetails = null;
                        try {
                            JSONObject jsonObj = new JSONObject(response.toString());
                            googlePlaceDetails = new GooglePlaceDetails(jsonObj);
                        } catch (JSONException e) {
                            Log.e("Ordering App", "Cannot process JSON results", e);
                        }
                        // The details go through the static callback on NewAddressActivity, so
                        // that callback must be set before any response arrives.
                        NewAddressActivity.placeCallback.onPlaceDetail(googlePlaceDetails);
                        mView.hideTabProgress();
                    }

                    @Override
                    public void onError(ANError anError) {
                        mView.hideTabProgress();
                    }
                });
    }

    @Override
    public void setAddressNotSignIn(boolean isDelivery) {
        // Builds the address locally, without a server call. lat and lng must hold numeric text,
        // for example from a chosen place, because Double.parseDouble below rejects the empty
        // strings that getPlaces writes for a short key.
        CustomerAddress customerAddress = new CustomerAddress();
        customerAddress.setLabel(label);
        customerAddress.setAddress_show(address);
        customerAddress.setApt(apt);
        customerAddress.setCrossStreet(crossStreet);
        customerAddress.setPhone(phone);
        customerAddress.setDefaults(isDefaut);
        customerAddress.setCountryCode(country);
        customerAddress.setStreetAddress(address);
        customerAddress.setLng(Double.parseDouble(lng));
        customerAddress.setLat(Double.parseDouble(lat));
        customerAddress.setZipcode(zipcode);
        customerAddress.setState(state);
        customerAddress.setCity(city);

        // The address is stored on the shared MenuPresenter.newOrder, which the order screens
        // read.
        MenuPresenter.newOrder.setAddress(customerAddress);

        Coordinate coordinate = new Coordinate(customerAddress.getLat(), customerAddress.getLng());
        // The delivery zone is found from the parsed coordinates, and whatever the lookup returns
        // is stored on the order.
        DeliveryZone deliveryZone = Constant.deliveryZoneData.getInsideDeliveryZone(coordinate);
        MenuPresenter.newOrder.setDeliveryZone(deliveryZone);

        // For delivery, only the static order type is set. Otherwise time selection is started.
        // The form closes in both cases.
        if (isDelivery) {
            ChangeOrderTypeActivity.orderType = "delivery";
        } else {
            MyUtils.startActivity(SelectTimeActivity.class);
        }
        mView.onClose();
    }
}
