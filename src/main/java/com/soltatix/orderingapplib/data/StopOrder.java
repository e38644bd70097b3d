package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A location's rule for stopping orders of one type ("delivery" or "pickup") before closing.
 * active is the string "1" when it applies; stopTime is in minutes, "0" meaning none.
 */
public class StopOrder {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("active")
    private String active;

    @Expose
    @SerializedName("stop_time")
    private String stopTime;

    public String getType() {
        return type;
    }

    public String getActive() {
        return active;
    }

    public String getStopTime() {
        return stopTime;
    }
}
