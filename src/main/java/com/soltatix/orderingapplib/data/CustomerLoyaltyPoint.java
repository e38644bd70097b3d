/*
 * Carries loyalty figures that Gson reads into floats from keys such as "collect_point" and
 * "redemption_amount", along with the category ids the figures apply to. isApplicableCategory
 * checks one category id against that array by exact string match. The other methods only get and
 * set values.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerLoyaltyPoint {
    @Expose
    @SerializedName("point")
    private float point;
    @Expose
    @SerializedName("amount")
    private float amount;
    @Expose
    @SerializedName("collect_point")
    private float collectPoint;
    @Expose
    @SerializedName("collect_amount")
    private float collectAmount;
    @Expose
    @SerializedName("redemption_amount")
    private float redemptionAmount;
    @Expose
    @SerializedName("redemption_point")
    private float redemptionPoint;
    @Expose
    @SerializedName("minimum_point_spend")
    private float minPointSpend;
    /**
     * Stays null when the JSON has no "applicable_categories" key. isApplicableCategory needs it
     * to be non-null, because iterating a null array throws NullPointerException.
     */
    @Expose
    @SerializedName("applicable_categories")
    private String[] applicableCategories;

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getCollectPoint() {
        return collectPoint;
    }

    public void setCollectPoint(float collectPoint) {
        this.collectPoint = collectPoint;
    }

    public float getCollectAmount() {
        return collectAmount;
    }

    public void setCollectAmount(float collectAmount) {
        this.collectAmount = collectAmount;
    }

    public float getRedemptionAmount() {
        return redemptionAmount;
    }

    public void setRedemptionAmount(float redemptionAmount) {
        this.redemptionAmount = redemptionAmount;
    }

    public float getRedemptionPoint() {
        return redemptionPoint;
    }

    public void setRedemptionPoint(float redemptionPoint) {
        this.redemptionPoint = redemptionPoint;
    }

    public float getMinPointSpend() {
        return minPointSpend;
    }

    public void setMinPointSpend(float minPointSpend) {
        this.minPointSpend = minPointSpend;
    }

    public String[] getApplicableCategories() {
        return applicableCategories;
    }

    public void setApplicableCategories(String[] applicableCategories) {
        this.applicableCategories = applicableCategories;
    }

    /**
     * Scans the array in order and stops at the first entry equal to categoryId. The match is
     * case-sensitive. An empty array gives false, a null categoryId gives false because
     * equals(null) is false, and a null entry reached before a match throws.
     */
    public boolean isApplicableCategory(String categoryId){
        boolean flag = false;
        for (String applicableCategory: applicableCategories) {
            if (applicableCategory.equals(categoryId)){
                flag = true;
                break;
            }
        }
        return flag;
    }
}
