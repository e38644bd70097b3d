/*
 * Holds a saved credit card as Gson maps it from the reply's id, brand, last4, expiry, zip and
 * number keys. Each field starts as "" and each getter passes it through orEmpty, so a null stored
 * later still reads back as "".
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved credit card. Every getter returns "" instead of null, so a placeholder new Card() can
 * be bound and compared safely.
 */
public class Card implements Serializable {

    /**
     * Card has a no-argument constructor, so Gson runs these initializers and the "" defaults stay
     * when a key is missing from the reply.
     */
    @Expose
    @SerializedName("id")
    private String cardId = "";

    /**
     * "Visa", "MasterCard", "American Express", "Discover" or another brand name.
     */
    @Expose
    @SerializedName("brand")
    private String brand = "";

    @Expose
    @SerializedName("last4")
    private String last4 = "";

    @Expose
    @SerializedName("exp_month")
    private String expMonth = "";

    /**
     * Two or four digits.
     */
    @Expose
    @SerializedName("exp_year")
    private String expYear = "";

    @Expose
    @SerializedName("address_zip")
    private String addressZip = "";

    @Expose
    @SerializedName("number")
    private String number = "";

    /**
     * Returns "" for null and the value itself otherwise; a JSON null or setBrand(null) leaves a
     * null field, and getBrand() then gives "".
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getCardId() {
        return orEmpty(cardId);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBrand() {
        return orEmpty(brand);
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLast4() {
        return orEmpty(last4);
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getExpMonth() {
        return orEmpty(expMonth);
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return orEmpty(expYear);
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getAddressZip() {
        return orEmpty(addressZip);
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    /**
     * number has no getter; Gson reads the field directly when a Card is serialized.
     */
    public void setNumber(String number) {
        this.number = number;
    }
}
