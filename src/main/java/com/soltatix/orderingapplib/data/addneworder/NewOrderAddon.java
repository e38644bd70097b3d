/*
 * Holds one addon line of an order item, written by Gson as "addon_id", "name" and "choices".
 */
package com.soltatix.orderingapplib.data.addneworder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Addon line of an order item: the addon id and name with the chosen choices.
 */
public class NewOrderAddon implements Serializable {

    @SerializedName("addon_id")
    @Expose
    private String addonId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Null until set; Gson by default then leaves "choices" out of the JSON.
     */
    @SerializedName("choices")
    @Expose
    private List<NewOrderChoice> choices;

    public String getAddonId() {
        return addonId;
    }

    public void setAddonId(String addonId) {
        this.addonId = addonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NewOrderChoice> getChoices() {
        return choices;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show in this line.
     */
    public void setChoices(List<NewOrderChoice> choices) {
        this.choices = choices;
    }
}
