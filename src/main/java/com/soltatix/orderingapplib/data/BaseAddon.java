package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields shared by Addon and SubAddon: the group id and name and its selection rules.
 */
public class BaseAddon implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * "mandatory" or "optional".
     */
    @Expose
    @SerializedName("selection_type")
    private String selectionType;

    @Expose
    @SerializedName("select_min")
    private int selectMin;

    @Expose
    @SerializedName("select_max")
    private int selectMax;

    /**
     * "1" when a choice may be taken more than once, "0" otherwise.
     */
    @Expose
    @SerializedName("multiple_addons")
    private String multipleAddons;

    @Expose
    @SerializedName("addon_item_id")
    private String addonItemId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSelectionType() {
        return selectionType;
    }

    public int getSelectMin() {
        return selectMin;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public String getMultipleAddons() {
        return multipleAddons;
    }

    public String getAddonItemId() {
        return addonItemId;
    }
}
