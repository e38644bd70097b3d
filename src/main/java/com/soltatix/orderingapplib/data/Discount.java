/*
 * Read-only model that Gson fills from one discount entry; there are no setters, so the values
 * stay as parsed.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A restaurant discount. A "fixed" type takes discountValue as an amount, any other type as a
 * percentage. A null applicableCategories means every category.
 */
public class Discount {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("priority")
    private int priority;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Read according to type: with a value of 10, a "fixed" discount takes 10 off, while any other
     * type takes 10 percent, i.e. 4 off a 40 subtotal.
     */
    @Expose
    @SerializedName("discount_value")
    private float discountValue;

    /**
     * A primitive like this one becomes 0 when the key is missing.
     */
    @Expose
    @SerializedName("min_amount")
    private float minAmount;

    /**
     * Gson leaves this null when the key is missing or null, and null means every category, so
     * test for null before looking up a category.
     */
    @Expose
    @SerializedName("applicable_categories")
    private String[] applicableCategories;

    /**
     * 1 when guests may use this discount.
     */
    @Expose
    @SerializedName("applicable_for_guest_account")
    private int applicableForGuestAccount;

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public float getDiscountValue() {
        return discountValue;
    }

    public float getMinAmount() {
        return minAmount;
    }

    public String[] getApplicableCategories() {
        return applicableCategories;
    }

    /**
     * Compare with 1; a missing key also yields 0 here.
     */
    public int getApplicableForGuestAccount() {
        return applicableForGuestAccount;
    }
}
