/*
 * Maps a response whose "data" key holds a single MenuItem object; everything else comes from
 * BaseResponse.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.MenuItem;

public class MenuItemResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private MenuItem data;

    public MenuItem getData() {
        return data;
    }

    public void setData(MenuItem data) {
        this.data = data;
    }
}
