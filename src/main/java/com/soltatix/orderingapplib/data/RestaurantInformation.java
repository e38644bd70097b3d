package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Restaurant name, contact phone, currency and tax rate.
 */
public class RestaurantInformation {

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * ISO code sent with each order as "currency", e.g. "USD".
     */
    @Expose
    @SerializedName("currency_code")
    private String curencyCode;

    /**
     * The currency symbol, e.g. "$".
     */
    @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * "left" puts the symbol before the amount; any other value after it.
     */
    @Expose
    @SerializedName("currency_position")
    private String currencyPosition;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("tax")
    private Tax tax;

    public String getName() {
        return name;
    }

    public String getCurencyCode() {
        return curencyCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyPosition() {
        return currencyPosition;
    }

    public String getPhone() {
        return phone;
    }

    public Tax getTax() {
        return tax;
    }

    /**
     * The tax rate in percent, e.g. 8.875.
     */
    public static class Tax {

        @Expose
        @SerializedName("value")
        private float value;

        public float getValue() {
            return value;
        }
    }
}
