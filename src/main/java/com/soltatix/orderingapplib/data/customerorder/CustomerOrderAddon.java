/*
 * Holds one add-on picked on an order line, mapped from JSON by Gson, with the choices made under
 * it. Its totals add up each CustomerOrderChoice's own totals, and those already include quantity
 * and any sub-add-ons.
 */
package com.soltatix.orderingapplib.data.customerorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomerOrderAddon implements Serializable {

    @SerializedName("addon_id")
    @Expose
    private String addonId;

    @SerializedName("choices")
    @Expose
    private List<CustomerOrderChoice> choices;

    public String getAddonId() {
        return addonId;
    }

    public void setAddonId(String addonId) {
        this.addonId = addonId;
    }

    public List<CustomerOrderChoice> getChoices() {
        return choices;
    }

    public void setChoices(List<CustomerOrderChoice> choices) {
        this.choices = choices;
    }

    /**
     * Adds each choice's getTotalPrice. An empty list gives 0. The choices list must be set,
     * because iterating a null list throws; getTotalCalorie below walks the list the same way.
     */
    public float getTotalPrice() {
        float totalPrice = 0;
        for (CustomerOrderChoice presetChoice: choices) {
            totalPrice += presetChoice.getTotalPrice();
        }
        return totalPrice;
    }

    public int getTotalCalorie() {
        int totalCalorie = 0;
        for (CustomerOrderChoice presetChoice: choices) {
            totalCalorie += presetChoice.getTotalCalorie();
        }
        return totalCalorie;
    }
}
