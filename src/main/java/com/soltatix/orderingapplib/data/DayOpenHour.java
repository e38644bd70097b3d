package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The open hour ranges of one weekday. The day is the lower-case English name, e.g. "monday".
 */
public class DayOpenHour implements Serializable {

    @Expose
    @SerializedName("day")
    private String day;

    @Expose
    @SerializedName("open_hours")
    private List<OpenHours> openHours;

    public String getDay() {
        return day;
    }

    public List<OpenHours> getOpenHours() {
        return openHours;
    }

    /**
     * One range, "hh:mm AM" to "hh:mm PM" (two-digit hour, so callers read chars 0-1 and 3-4).
     */
    public static class OpenHours implements Serializable {

        @Expose
        @SerializedName("from")
        private String from;

        @Expose
        @SerializedName("to")
        private String to;

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }
    }
}
