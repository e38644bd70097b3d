package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A home screen banner: image URL and accent colour.
 */
public class Banner {

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Hex colour without the leading '#', e.g. "FF5722".
     */
    @Expose
    @SerializedName("color")
    private String color;

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }
}
