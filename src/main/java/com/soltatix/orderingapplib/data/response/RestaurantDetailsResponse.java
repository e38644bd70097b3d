/*
 * Maps the restaurant details response. Its Data section holds settings, opening, delivery and
 * pickup hours, payment methods, banners and restaurant information, and its own Meta block holds
 * a status code, a message and Android app-version fields. Unlike the other responses it does not
 * extend BaseResponse. Data adds helpers that filter payment methods by their active flag and
 * type, and that format today's opening hours.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.Banner;
import com.soltatix.orderingapplib.data.DayOpenHour;
import com.soltatix.orderingapplib.data.OpenTime;
import com.soltatix.orderingapplib.data.PaymentMethod;
import com.soltatix.orderingapplib.data.RestaurantDetailOpenTime;
import com.soltatix.orderingapplib.data.RestaurantInformation;
import com.soltatix.orderingapplib.data.Settings;
import com.soltatix.orderingapplib.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RestaurantDetailsResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing
     * RestaurantDetailsResponse.
     */
    public class Data {

        @SerializedName("settings")
        @Expose
        private Settings settings;

        /**
         * Only openTime feeds getOpenedHours; deliveryHours and pickupHours are returned as
         * stored.
         */
        @SerializedName("open_time")
        @Expose
        private RestaurantDetailOpenTime openTime;

        @SerializedName("delivery_hours")
        @Expose
        private OpenTime deliveryHours;

        @SerializedName("pickup_hours")
        @Expose
        private OpenTime pickupHours;

        @SerializedName("payment_methods")
        @Expose
        private List<PaymentMethod> paymentMethods;

        @SerializedName("banners")
        @Expose
        private List<Banner> banners;

        @SerializedName("restaurant_information")
        @Expose
        private RestaurantInformation restaurantInformation;

        public RestaurantInformation getRestaurantInformation() {
            return restaurantInformation;
        }

        public void setRestaurantInformation(RestaurantInformation restaurantInformation) {
            this.restaurantInformation = restaurantInformation;
        }

        public RestaurantDetailOpenTime getOpenTime() {
            return openTime;
        }

        public void setOpenTime(RestaurantDetailOpenTime openTime) {
            this.openTime = openTime;
        }

        public OpenTime getDeliveryHours() {
            return deliveryHours;
        }

        public void setDeliveryHours(OpenTime deliveryHours) {
            this.deliveryHours = deliveryHours;
        }

        public OpenTime getPickupHours() {
            return pickupHours;
        }

        public void setPickupHours(OpenTime pickupHours) {
            this.pickupHours = pickupHours;
        }

        public List<PaymentMethod> getPaymentMethods() {
            return paymentMethods;
        }

        /**
         * Builds a new list on each call holding, in original order, the methods whose active flag
         * equals 1. paymentMethods must be non-null, or iteration throws.
         */
        public List<PaymentMethod> getActivePaymentMethods() {
            List<PaymentMethod> activePaymentMethods = new ArrayList<>();
            for (PaymentMethod paymentMethod: paymentMethods) {
                if (paymentMethod.getActive() == 1) activePaymentMethods.add(paymentMethod);
            }

            return activePaymentMethods;
        }

        /**
         * Returns the first method that is active and whose type equals the argument, or null.
         * Because the active check runs first, a method with a null type throws here only if it is
         * active.
         */
        public PaymentMethod getActivePaymentMethod(String type) {
            for (PaymentMethod paymentMethod: paymentMethods) {
                if (paymentMethod.getActive() == 1 && paymentMethod.getType().equals(type)) {
                    return paymentMethod;
                }
            }

            return null;
        }

        /**
         * Here the type is compared before the flag, so a method with a null type throws even when
         * inactive. Returns true as soon as an active "credit_card" method is found.
         */
        public boolean isCardPaymentEnabled() {
            for (PaymentMethod paymentMethod: paymentMethods) {
                if (paymentMethod.getType().equals("credit_card") && paymentMethod.getActive() == 1) {
                    return true;
                }
            }

            return false;
        }

        public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
        }

        public List<Banner> getBanners() {
            return banners;
        }

        public void setBanners(List<Banner> banners) {
            this.banners = banners;
        }

        public Settings getSettings() {
            return settings;
        }

        public void setSettings(Settings settings) {
            this.settings = settings;
        }

        /**
         * Finds the entry whose day string equals today's date formatted with DateUtils.DAY in
         * English and lowercased, then joins that day's ranges as "from - to" lines. For example,
         * ranges 11:00–14:00 and 17:00–22:00 give "11:00 - 14:00\n17:00 - 22:00".
         */
        public String getOpenedHours() {
            // Uses the device's default time zone through Calendar, so "today" follows the device
            // clock.
            Date currentDate = Calendar.getInstance().getTime();
            // Locale.ENGLISH keeps the formatted day the same whatever the device language, so it
            // can match the day strings in openTime.
            SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DAY, Locale.ENGLISH);
            String currentDayOfTheWeek = sdf.format(currentDate.getTime()).toLowerCase();

            String openedHours = "";
            List<DayOpenHour> dayOpenHours = this.openTime.getDayOpenHours();

            // Only the first matching day is used; the break stops a later duplicate entry for the
            // same day from adding more lines.
            for (DayOpenHour dayOpenHour: dayOpenHours) {
                if (dayOpenHour.getDay().equals(currentDayOfTheWeek)) {
                    for (DayOpenHour.OpenHours openHours: dayOpenHour.getOpenHours()) {
                        openedHours += openHours.getFrom() + " - " + openHours.getTo() + "\n";
                    }
                    break;
                }
            }

            // drop the trailing newline; no hours for today gives an empty string
            if (openedHours.isEmpty()) return openedHours;
            return openedHours.substring(0, openedHours.length() - 1);
        }
    }

    /**
     * Holds the response status code and message, plus the "android_app_version" and
     * "android_mandatory" values, both kept as raw strings with no parsing here.
     */
    public class Meta {

        @SerializedName("code")
        @Expose
        private int code;

        @SerializedName("message")
        @Expose
        private String message;

        @SerializedName("android_app_version")
        @Expose
        private String appVersion;

        @SerializedName("android_mandatory")
        @Expose
        private String mandatory;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getMandatory() {
            return mandatory;
        }

        public void setMandatory(String mandatory) {
            this.mandatory = mandatory;
        }
    }
}
