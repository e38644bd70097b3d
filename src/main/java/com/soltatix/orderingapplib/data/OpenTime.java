/*
 * Wraps the per-day opening hours that Gson reads from "day_open_hours". It is Serializable, and
 * RestaurantDetailOpenTime extends it with closed days.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OpenTime implements Serializable {
    @Expose
    @SerializedName("day_open_hours")
    private List<DayOpenHour> dayOpenHours;

    public List<DayOpenHour> getDayOpenHours() {
        return dayOpenHours;
    }

    public void setDayOpenHours(List<DayOpenHour> dayOpenHours) {
        this.dayOpenHours = dayOpenHours;
    }
}
