/*
 * Carries an order's totals as mapped from JSON by Gson: subtotal, coupon, loyalty and general
 * discounts, delivery fee, tax, tip, grand total and a calorie total. Nothing is computed here;
 * each value is stored exactly as received or as set.
 */
package com.soltatix.orderingapplib.data.customerorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Total implements Serializable {
    /**
     * The money fields are boxed Float, so a key missing from the JSON leaves null rather than 0.
     * Callers must check for null before unboxing, or a NullPointerException follows.
     */
    @SerializedName("subtotal")
    @Expose
    private Float subTotal;

    @SerializedName("coupon_discount")
    @Expose
    private Float couponDiscount;

    @SerializedName("loyalty_discount")
    @Expose
    private Float loyaltyDiscount;

    @SerializedName("discount")
    @Expose
    private Float discount;

    @SerializedName("delivery_fee")
    @Expose
    private Float deliveryFee;

    @SerializedName("tax")
    @Expose
    private Float tax;

    @SerializedName("tip")
    @Expose
    private Float tip;

    @SerializedName("grand_total")
    @Expose
    private Float grandTotal;

    /**
     * Unlike the money fields this is a primitive int, so a missing "total_cal" reads as 0 and
     * cannot be told apart from a real zero.
     */
    @SerializedName("total_cal")
    @Expose
    private int totalCal;

    public Float getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Float subTotal) {
        this.subTotal = subTotal;
    }

    public Float getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(Float couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public Float getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public void setLoyaltyDiscount(Float loyaltyDiscount) {
        this.loyaltyDiscount = loyaltyDiscount;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public Float getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(Float deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public Float getTax() {
        return tax;
    }

    public void setTax(Float tax) {
        this.tax = tax;
    }

    public Float getTip() {
        return tip;
    }

    public void setTip(Float tip) {
        this.tip = tip;
    }

    public Float getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public int getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(int totalCal) {
        this.totalCal = totalCal;
    }
}
