/*
 * Loads the startup data through AndroidNetworking requests, storing each parsed response in
 * Constant fields and tracking it with a completed flag and an error flag. Details, customer and
 * content start independently. A successful details response starts locations; locations then
 * starts delivery zones, or discounts when delivery is off. A successful zones response starts
 * discounts when they are enabled. Each of these requests calls SplashActivity.splashCallback on
 * response or failure, and the callback uses the two flag queries to decide whether to move on.
 * Every request sends Constant.TOKEN as the bearer token.
 */
package com.soltatix.orderingapplib.ui.splash;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.data.response.BaseResponse;
import com.soltatix.orderingapplib.data.response.DeliveryZoneListResponse;
import com.soltatix.orderingapplib.data.response.DiscountListResponse;
import com.soltatix.orderingapplib.data.response.LoginResponse;
import com.soltatix.orderingapplib.data.response.RestaurantContentResponse;
import com.soltatix.orderingapplib.data.response.RestaurantDetailsResponse;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.net.HttpURLConnection;
import java.util.Collections;

import org.json.JSONObject;

public class SplashPresenter implements SplashContract.Presenter {

    private final SplashContract.View mView;
    private Context mContext;
    /**
     * Last parsed details and locations responses, null until those requests return; read by later
     * chained handlers and the getters below.
     */
    RestaurantDetailsResponse restaurantDetails = null;
    RestaurantLocationsResponse restaurantLocations = null;

    /**
     * One flag per load, and the callback needs all six true to leave the splash. A load that is
     * skipped, such as no login or delivery or discounts off, sets its flag directly.
     */
    boolean isCustomerInfoCompleted = false;
    boolean isRestaurantDetailCompleted = false;
    boolean isRestaurantLocationCompleted = false;
    boolean isDiscountCompleted = false;
    boolean isDeliveryZoneCompleted = false;
    boolean isRestaurantContentCompleted = false;

    /**
     * Each is set on a non-200 meta code, a JSON parse failure or a network error. Any single one
     * makes the callback show the retry dialog.
     */
    boolean isCustomerInfoError = false;
    boolean isRestaurantDetailError = false;
    boolean isRestaurantLocationError = false;
    boolean isDiscountError = false;
    boolean isDeliveryZoneError = false;
    boolean isRestaurantContentError = false;

    public SplashPresenter(SplashContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }


    @Override
    public void getCustomerInfo() {

        // Only a logged-in user with no customer cached in Constant causes a request. Otherwise
        // the load counts as done at once, and the callback runs synchronously inside onResume.
        if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false) && Constant.CUSTOMER == null) {
            AndroidNetworking.post(Constant.BASE_URL + "/customer/retrieve")
                    .setTag("RetrieveCustomer")
                    .setPriority(Priority.HIGH)
                    .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                    .addBodyParameter("customer_token", SharedPrefUtil.getInstance().getValue("CUSTOMER_TOKEN", ""))
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                LoginResponse loginResponse = new Gson().fromJson(response.toString(), LoginResponse.class);
                                // Success is read from the meta code in the body, not the HTTP
                                // status. For example, an HTTP 200 reply whose meta code is 401
                                // counts as an error.
                                if (loginResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                    Constant.CUSTOMER = loginResponse.getCustomer();
                                    isCustomerInfoCompleted = true;

                                } else {
                                    isCustomerInfoError = true;
                                }
                            } catch (JsonSyntaxException e) {
                                isCustomerInfoError = true;
                                e.printStackTrace();
                            }
                            // Runs after both outcomes, so the callback sees progress as well as
                            // failures.
                            SplashActivity.splashCallback.onLoad();
                        }

                        @Override
                        public void onError(ANError anError) {
                            isCustomerInfoError = true;
                            SplashActivity.splashCallback.onLoad();

                        }
                    });
        } else {
            isCustomerInfoCompleted = true;
            SplashActivity.splashCallback.onLoad();
        }
    }

    @Override
    public void getRestaurantDetails() {

        // Locations is started only from this success path, so a failed details request leaves
        // locations, zones and discounts incomplete.
        AndroidNetworking.get(Constant.BASE_URL + "/restaurant/retrieve")
                .setTag("RestaurantDetailsResponse")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addHeaders("Content-Type", "application/json")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            restaurantDetails = new Gson().fromJson(response.toString(), RestaurantDetailsResponse.class);
                            if (restaurantDetails.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                isRestaurantDetailCompleted = true;
                                // Published before locations starts, because the locations, zones
                                // and discount code and the activity's version check read
                                // Constant.restaurantDetails.
                                Constant.restaurantDetails = restaurantDetails;
                                // The locations response arrives asynchronously, so the callback
                                // below still sees locations as incomplete.
                                getRestaurantLocations();
                            } else {
                                isRestaurantDetailError = true;
                            }
                        } catch (JsonSyntaxException e) {
                            isRestaurantDetailError = true;
                            e.printStackTrace();
                        }
                        SplashActivity.splashCallback.onLoad();
                    }

                    @Override
                    public void onError(ANError anError) {
                        isRestaurantDetailError = true;
                        SplashActivity.splashCallback.onLoad();

                    }
                });
    }

    @Override
    public void getRestaurantLocations() {

        AndroidNetworking.get(Constant.BASE_URL + "/restaurant/locations")
                .setTag("RestaurantLocationsResponse")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            restaurantLocations = new Gson().fromJson(response.toString(), RestaurantLocationsResponse.class);
                            // Stored in Constant even when the meta code is not 200.
                            Constant.restaurantLocations = restaurantLocations;
                            if (restaurantLocations.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                isRestaurantLocationCompleted = true;
                                // With multi-location off (0), the first location's token is saved
                                // as the selected restaurant, and the next onCreate loads it into
                                // Constant.TOKEN.
                                if (Constant.restaurantDetails.getData().getSettings().getMultiLocation() == 0) {
                                    SharedPrefUtil.getInstance().setValue("IS_RESTAURANT_SELECT", true);
                                    SharedPrefUtil.getInstance().setValue("RESTAURANT_TOKEN", restaurantLocations.getRestaurantLocations().get(0).getRestaurantToken());
                                }

                                // Delivery on (1) fetches zones, which then handle discounts. Any
                                // other value marks zones done and goes straight to discounts.
                                if (restaurantDetails.getData().getSettings().getDeliveryAvailable()==1) {
                                    getDeliveryZones();
                                }else {
                                    isDeliveryZoneCompleted = true;
                                    getDiscounts();
                                }



                            } else {
                                isRestaurantLocationError = true;
                            }
                        } catch (JsonSyntaxException e) {
                            isRestaurantLocationError = true;
                            e.printStackTrace();
                        }
                        SplashActivity.splashCallback.onLoad();
                    }

                    @Override
                    public void onError(ANError anError) {
                        isRestaurantLocationError = true;
                        SplashActivity.splashCallback.onLoad();

                    }
                });
    }

    @Override
    public void getDeliveryZones() {
        // Delivery off (0) marks zones done without a request or a callback of its own.
        if (Constant.restaurantDetails.getData().getSettings().getDeliveryAvailable() == 0) {
            isDeliveryZoneCompleted = true;
        } else {
            AndroidNetworking.get(Constant.BASE_URL + "/deliveryzone/all")
                    .setTag("DeliveryZones")
                    .setPriority(Priority.HIGH)
                    .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                    .addHeaders("Content-Type", "application/json")
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                DeliveryZoneListResponse deliveryZoneListResponse = new Gson().fromJson(response.toString(), DeliveryZoneListResponse.class);
                                if (deliveryZoneListResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                    isDeliveryZoneCompleted = true;
                                    Constant.deliveryZoneData = deliveryZoneListResponse.getData();

                                    // Discounts are chained only after zones succeed. Any value
                                    // other than 1 marks them done here instead.
                                    if (restaurantDetails.getData().getSettings().getDiscountAvailable() == 1) {
                                        getDiscounts();
                                    }else {
                                        isDiscountCompleted = true;
                                    }

                                } else {
                                    isDeliveryZoneError = true;
                                }
                            } catch (JsonSyntaxException e) {
                                isDeliveryZoneError = true;
                                e.printStackTrace();
                            }
                            SplashActivity.splashCallback.onLoad();
                        }

                        @Override
                        public void onError(ANError anError) {
                            isDeliveryZoneError = true;
                            SplashActivity.splashCallback.onLoad();
                        }
                    });
        }
    }

    @Override
    public void getDiscounts() {

        // Discounts off (0) mark the load done without a request. The caller's own callback, which
        // runs right after, then reports the flag.
        if (Constant.restaurantDetails.getData().getSettings().getDiscountAvailable() == 0) {
            isDiscountCompleted = true;
        } else {
            AndroidNetworking.get(Constant.BASE_URL + "/discount/all")
                    .setTag("Discounts")
                    .setPriority(Priority.HIGH)
                    .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                    .addHeaders("Content-Type", "application/json")
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                DiscountListResponse discountListResponse = new Gson().fromJson(response.toString(), DiscountListResponse.class);
                                if (discountListResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                    isDiscountCompleted = true;
                                    Constant.discountData = discountListResponse.getData();
                                    // Priorities are compared as numbers, so 2 sorts before 10. The
                                    // list is sorted in place inside Constant.discountData.
                                    Collections.sort(Constant.discountData.getDiscounts(), (discount, otherDiscount) -> Integer.compare(discount.getPriority(), otherDiscount.getPriority()));

                                } else {
                                    isDiscountError = true;
                                }
                            } catch (JsonSyntaxException e) {
                                isDiscountError = true;
                                e.printStackTrace();
                            }
                            SplashActivity.splashCallback.onLoad();
                        }

                        @Override
                        public void onError(ANError anError) {
                            isDiscountError = true;
                            SplashActivity.splashCallback.onLoad();

                        }
                    });
        }
    }

    @Override
    public void getRestaurantContent() {

        // Independent of the other loads; a 200 meta code fills Constant.restaurantContentData.
        AndroidNetworking.get(Constant.BASE_URL + "/restaurant/about")
                .setTag("Restaurant Content")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addHeaders("Content-Type", "application/json")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            RestaurantContentResponse restaurantContentResponse = new Gson().fromJson(response.toString(), RestaurantContentResponse.class);
                            if (restaurantContentResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                isRestaurantContentCompleted = true;
                                Constant.restaurantContentData = restaurantContentResponse.getData();

                            } else {
                                isRestaurantContentError = true;
                            }
                        } catch (JsonSyntaxException e) {
                            isRestaurantContentError = true;
                            e.printStackTrace();
                        }
                        SplashActivity.splashCallback.onLoad();
                    }

                    @Override
                    public void onError(ANError anError) {
                        isRestaurantContentError = true;
                        SplashActivity.splashCallback.onLoad();
                    }
                });

    }

    /**
     * Returns the last parsed details response, even one whose meta code was not 200, or null
     * before any response.
     */
    @Override
    public RestaurantDetailsResponse getRestaurantDetailsObj() {
        return restaurantDetails;
    }

    /**
     * Like the details getter, returns the last parsed locations response, including a non-200
     * one.
     */
    @Override
    public RestaurantLocationsResponse getRestaurantLocationsObj() {
        return restaurantLocations;
    }

    @Override
    public void saveDeviceToken(String token) {
        // Registers the device token and saves it locally only on a 200 meta code. It neither
        // touches the startup flags nor calls splashCallback, so its outcome never affects
        // navigation.
        AndroidNetworking.post(Constant.BASE_URL + "/app/endpoint")
                .setTag("Save Device Token")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addHeaders("Content-Type", "application/json")
                .addBodyParameter("token", token)
                .addBodyParameter("type", "android")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        BaseResponse res = new Gson().fromJson(response.toString(), BaseResponse.class);
                        if (res.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            SharedPrefUtil.getInstance().setValue("DEVICE_TOKEN", token);
                            SharedPrefUtil.getInstance().setValue("IS_SAVE_TOKEN", true);
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failure is only logged; IS_SAVE_TOKEN stays false, so the next
                        // onCreate sends the token again.
                        Log.e("OrderingApp", "savetokenerror");
                    }
                });
    }

    @Override
    public boolean isAllOperationCompleted() {
        // True only when all six loads have succeeded or been skipped. For example, discounts off
        // but zones still pending gives false.
        return isCustomerInfoCompleted && isRestaurantDetailCompleted && isRestaurantLocationCompleted && isDiscountCompleted && isDeliveryZoneCompleted && isRestaurantContentCompleted;
    }

    @Override
    public boolean isAnotherOperationError() {
        // True as soon as any one load has failed, whatever the state of the others.
        return isCustomerInfoError || isRestaurantDetailError || isRestaurantLocationError || isDiscountError || isDeliveryZoneError || isRestaurantContentError;
    }
}
