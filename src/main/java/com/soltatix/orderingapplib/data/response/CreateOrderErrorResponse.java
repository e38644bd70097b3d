package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error body of a refused order (HTTP 422): the meta plus a top-level "items" array naming the
 * menu ids that can no longer be ordered.
 */
public class CreateOrderErrorResponse extends BaseResponse {

    @SerializedName("items")
    @Expose
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {

        /**
         * The menu item id (menus_id of the order line).
         */
        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }
}
