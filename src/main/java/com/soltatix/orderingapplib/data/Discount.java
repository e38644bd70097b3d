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

    @Expose
    @SerializedName("discount_value")
    private float discountValue;

    @Expose
    @SerializedName("min_amount")
    private float minAmount;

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

    public void setId(String id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(float discountValue) {
        this.discountValue = discountValue;
    }

    public float getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(float minAmount) {
        this.minAmount = minAmount;
    }

    public String[] getApplicableCategories() {
        return applicableCategories;
    }

    public void setApplicableCategories(String[] applicableCategories) {
        this.applicableCategories = applicableCategories;
    }

    public int getApplicableForGuestAccount() {
        return applicableForGuestAccount;
    }

    public void setApplicableForGuestAccount(int applicableForGuestAccount) {
        this.applicableForGuestAccount = applicableForGuestAccount;
    }
}
