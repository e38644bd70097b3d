/*
 * Restaurant-wide ordering settings read by Gson. Most are int switches for instruction boxes,
 * cash-order tips, category expansion, guest accounts, pickup, delivery, loyalty points, discounts
 * and multiple locations; the others are a float pickup minimum and a payment gateway string. The
 * meaning of each int value is left to callers. getPaymentGateway is the only accessor that
 * changes what it returns, substituting "" for null.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {
    @Expose
    @SerializedName("checkout_instruction_box")
    private int checkoutInstructionBox;
    @Expose
    @SerializedName("item_instruction_box")
    private int itemInstructionBox;
    @Expose
    @SerializedName("tip_box_cash_order")
    private int tipBoxCashOrder;
    @Expose
    @SerializedName("mobile_category_expand")
    private int mobileCategoryExpand;
    @Expose
    @SerializedName("pickup_minimum")
    private float pickupMinimum;
    @Expose
    @SerializedName("guest_account")
    private int guestAccount;
    @Expose
    @SerializedName("pickup_available")
    private int pickupAvailable;
    @Expose
    @SerializedName("delivery_available")
    private int deliveryAvailable;
    @Expose
    @SerializedName("loyalty_point")
    private int loyaltyPoint;
    @Expose
    @SerializedName("discount_available")
    private int discountAvailable;
    @Expose
    @SerializedName("multi_location")
    private int multiLocation;
    private String paymentGateway = "";

    public int getCheckoutInstructionBox() {
        return checkoutInstructionBox;
    }

    public void setCheckoutInstructionBox(int checkoutInstructionBox) {
        this.checkoutInstructionBox = checkoutInstructionBox;
    }

    public int getItemInstructionBox() {
        return itemInstructionBox;
    }

    public void setItemInstructionBox(int itemInstructionBox) {
        this.itemInstructionBox = itemInstructionBox;
    }

    public int getTipBoxCashOrder() {
        return tipBoxCashOrder;
    }

    public void setTipBoxCashOrder(int tipBoxCashOrder) {
        this.tipBoxCashOrder = tipBoxCashOrder;
    }

    public int getMobileCategoryExpand() {
        return mobileCategoryExpand;
    }

    public void setMobileCategoryExpand(int mobileCategoryExpand) {
        this.mobileCategoryExpand = mobileCategoryExpand;
    }

    public float getPickupMinimum() {
        return pickupMinimum;
    }

    public void setPickupMinimum(float pickupMinimum) {
        this.pickupMinimum = pickupMinimum;
    }

    public int getGuestAccount() {
        return guestAccount;
    }

    public void setGuestAccount(int guestAccount) {
        this.guestAccount = guestAccount;
    }

    public int getPickupAvailable() {
        return pickupAvailable;
    }

    public void setPickupAvailable(int pickupAvailable) {
        this.pickupAvailable = pickupAvailable;
    }

    public int getDeliveryAvailable() {
        return deliveryAvailable;
    }

    public void setDeliveryAvailable(int deliveryAvailable) {
        this.deliveryAvailable = deliveryAvailable;
    }

    public int getLoyaltyPoint() {
        return loyaltyPoint;
    }

    public void setLoyaltyPoint(int loyaltyPoint) {
        this.loyaltyPoint = loyaltyPoint;
    }

    public int getDiscountAvailable() {
        return discountAvailable;
    }

    public void setDiscountAvailable(int discountAvailable) {
        this.discountAvailable = discountAvailable;
    }

    public int getMultiLocation() {
        return multiLocation;
    }

    public void setMultiLocation(int multiLocation) {
        this.multiLocation = multiLocation;
    }

    /**
     * Never returns null, even after setPaymentGateway(null), so callers can compare the result
     * with equals without a null check.
     */
    public String getPaymentGateway() {
        return paymentGateway == null ? "" : paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }
}
