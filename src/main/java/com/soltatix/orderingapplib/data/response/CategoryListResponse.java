/*
 * Maps a category list reply: Gson puts the "data" object into Data and its "list" array into
 * categories.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.Category;

import java.util.List;

/**
 * Categories with their items: {"data": {"list": [Category]}}.
 */
public class CategoryListResponse extends BaseResponse {

    /**
     * Null when the reply has no "data" key, so check it and getMeta().getCode() before reading
     * categories.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("list")
        @Expose
        private List<Category> categories;

        public List<Category> getCategories() {
            return categories;
        }
    }
}
