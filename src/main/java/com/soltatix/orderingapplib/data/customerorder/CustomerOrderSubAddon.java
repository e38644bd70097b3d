/*
 * Groups the choices made under one sub-add-on, mapped from JSON by Gson. CustomerOrderChoice
 * reads these lists when it totals price and calories, multiplying each nested choice's price or
 * calorie by that choice's quantity.
 */
package com.soltatix.orderingapplib.data.customerorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomerOrderSubAddon implements Serializable {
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
}
