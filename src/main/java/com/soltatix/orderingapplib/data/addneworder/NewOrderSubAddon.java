/*
 * One sub-addon picked under an order choice: the addon id and its selected sub-choices are mapped
 * by Gson. The name and text fields are unannotated, default to empty strings, and are only read
 * and written through their accessors.
 */
package com.soltatix.orderingapplib.data.addneworder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewOrderSubAddon implements Serializable {
    @SerializedName("addon_id")
    @Expose
    private String addonId;

    /**
     * Has no initializer, so it is null until setSubChoices is called, and callers must check it
     * before iterating.
     */
    @SerializedName("choices")
    @Expose
    private List<NewOrderSubChoice> subChoices;

    private String name = "";
    private String text = "";


    public String getAddonId() {
        return addonId;
    }

    public void setAddonId(String addonId) {
        this.addonId = addonId;
    }

    public List<NewOrderSubChoice> getSubChoices() {
        return subChoices;
    }

    public void setSubChoices(List<NewOrderSubChoice> subChoices) {
        this.subChoices = subChoices;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
