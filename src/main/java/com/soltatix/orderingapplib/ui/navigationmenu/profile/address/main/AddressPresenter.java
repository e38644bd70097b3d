/*
 * Loads, deletes and marks as default the current customer's saved addresses through authenticated
 * HTTP calls, and drives the view's progress indicator and refresh. Each request shows the tab
 * progress before it is queued and hides it in both the response and the error callback. Fetched
 * addresses go into one list that the view reads back through getAdresses after it is told to
 * redraw. Delete and set-default both re-run the fetch on success, so that list is the only state
 * they share. Both tokens are read from Constant on every call.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.main;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.response.BaseResponse;
import com.soltatix.orderingapplib.data.response.CustomerAddressListResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressPresenter implements AddressContract.Presenter {
    private final AddressContract.View mView;
    /**
     * The field is never reassigned in this class. Each successful fetch clears and refills this
     * same instance, so a caller holding the reference sees the new contents.
     */
    List<CustomerAddress> customerAddresses = new ArrayList<>();
    /**
     * Used only to resolve the red colour for server error messages.
     */
    private Context context;

    public AddressPresenter(Context context, AddressContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getCustomerAdresses() {

        try {
            mView.showTabProgress();
            AndroidNetworking.get(Constant.BASE_URL + "/customeraddress/all")
                    .setTag("Addresses")
                    .setPriority(Priority.HIGH)
                    .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                    .addQueryParameter("limit", "")
                    .addQueryParameter("offset", "")
                    .addQueryParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // The presenter reads success from the code inside the body's meta,
                            // not from the HTTP status, and hides progress before checking it.
                            CustomerAddressListResponse customerAddressListResponse = new Gson().fromJson(response.toString(), CustomerAddressListResponse.class);
                            mView.hideTabProgress();
                            // A meta code other than 200 leaves the current list and view
                            // untouched, and no message is shown.
                            if (customerAddressListResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                customerAddresses.clear();
                                customerAddresses.addAll(customerAddressListResponse.getData().getCustomerAddresses());
                                // The view is told to redraw only after the list is refilled, so
                                // it reads the complete new data.
                                mView.updateAdressRv();
                            }


                        }


                        @Override
                        public void onError(ANError error) {
                            // A failed request only hides the progress; the list keeps its
                            // previous contents.
                            mView.hideTabProgress();
                        }

                    });
        } catch (Exception ex) {
            // This catches only exceptions thrown while the request is built and queued; the
            // callbacks run later, outside this block.
            ex.printStackTrace();
        }
    }

    @Override
    public List<CustomerAddress> getAdresses() {
        // Returns the live list, not a copy, so its contents change with later fetches.
        return customerAddresses;
    }

    @Override
    public void deleteAddress(String id) {
        try {
            mView.showTabProgress();
            // The delete is sent as a GET request, with the address id in the query string.
            AndroidNetworking.get(Constant.BASE_URL + "/customeraddress/delete")
                    .setTag("Address Delete")
                    .setPriority(Priority.HIGH)
                    .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                    .addQueryParameter("id", id)
                    .addQueryParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                            mView.hideTabProgress();
                            if (baseResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                // On success the presenter fetches the whole list again instead of
                                // removing the item locally, so the view shows the server's state;
                                // the fetch shows its own progress again.
                                getCustomerAdresses();
                            } else {
                                mView.showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(context, R.color.munchRed));
                            }


                        }


                        @Override
                        public void onError(ANError error) {
                            mView.hideTabProgress();
                        }

                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void setDefaultAddress(CustomerAddress customerAddress) {
        mView.showTabProgress();
        // Sends every field of the given address back as it is, with default forced to "1", so the
        // update changes the default flag along with the stored values; lat and lng are sent as
        // strings through String.valueOf.
        AndroidNetworking.post(Constant.BASE_URL + "/customeraddress/update")
                .setTag("Address Save")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addBodyParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                .addBodyParameter("id", customerAddress.getId())
                .addBodyParameter("label", customerAddress.getLabel())
                .addBodyParameter("street_address", customerAddress.getStreetAddress())
                .addBodyParameter("city", customerAddress.getCity())
                .addBodyParameter("state", customerAddress.getState())
                .addBodyParameter("zipcode", customerAddress.getZipcode())
                .addBodyParameter("lat", String.valueOf(customerAddress.getLat()))
                .addBodyParameter("lng", String.valueOf(customerAddress.getLng()))
                .addBodyParameter("phone", customerAddress.getPhone())
                .addBodyParameter("country", customerAddress.getCountryCode())
                .addBodyParameter("cross_street", customerAddress.getCrossStreet())
                .addBodyParameter("apt", customerAddress.getApt())
                .addBodyParameter("default", "1")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                        mView.hideTabProgress();
                        if (baseResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            // Fetches the list again so the view shows the server's default flags
                            // after the update.
                            getCustomerAdresses();
                        } else {
                            mView.showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(context, R.color.munchRed));
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        mView.hideTabProgress();
                    }

                });
    }

}
