package com.soltatix.orderingapplib.data.addneworder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Card sent with a credit-card order. An id of "0" marks a new card that is not saved on the
 * server; number and cvc then carry the full card data. saved is set once the checkout has
 * accepted a new card.
 */
public class NewOrderCard {

    @SerializedName("id")
    @Expose
    private String cardId;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("address_zip")
    @Expose
    private String addressZip;

    @SerializedName("exp_month")
    @Expose
    private String expMonth;

    @SerializedName("exp_year")
    @Expose
    private String expYear;

    @SerializedName("cvc")
    @Expose
    private int cvv;

    @SerializedName("saved")
    @Expose
    private boolean saved = false;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddressZip() {
        return addressZip;
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public int getCvv() {
        return cvv;
    }

    public void setCvv(int cvv) {
        this.cvv = cvv;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
