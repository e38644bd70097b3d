package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The opening window of a category or menu item on one weekday (lower-case English name).
 * opened is 1 when the window applies, otherwise closed all day; a non-zero active keeps the
 * entry shown outside its window. from/to are "hh:mm AM"/"hh:mm PM".
 */
public class SingleOpenTime implements Serializable {

    @Expose
    @SerializedName("day")
    private String day;

    @Expose
    @SerializedName("opened")
    private int opened;

    @Expose
    @SerializedName("active")
    private int active;

    @Expose
    @SerializedName("from")
    private String from;

    @Expose
    @SerializedName("to")
    private String to;

    public String getDay() {
        return day;
    }

    public int getOpened() {
        return opened;
    }

    public int getActive() {
        return active;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
