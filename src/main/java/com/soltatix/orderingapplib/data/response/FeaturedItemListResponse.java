/*
 * Maps a response whose "data" key holds the featured menu items directly as a list; everything
 * else comes from BaseResponse.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.MenuItem;

import java.util.List;

public class FeaturedItemListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<MenuItem> featuredItems;

    public List<MenuItem> getFeaturedItems() {
        return featuredItems;
    }

    public void setFeaturedItems(List<MenuItem> featuredItems) {
        this.featuredItems = featuredItems;
    }
}
