/*
 * Adds a list of closed-day strings to the inherited opening hours and answers whether a given day
 * is open.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantDetailOpenTime extends OpenTime {

    @Expose
    @SerializedName("closed_at")
    String[] closedAt;

    public String[] getClosedAt() {
        return closedAt;
    }

    public void setClosedAt(String[] closedAt) {
        this.closedAt = closedAt;
    }

    /**
     * A day is open unless it exactly matches an entry in closedAt, and the match is
     * case-sensitive. A null or empty array means every day is open, and a null entry throws.
     */
    public boolean isDayOpen(String day) {
        if (closedAt == null) {
            return true;
        }
        boolean flag = true;
        for (String closedDay: closedAt) {
            if (closedDay.equals(day)) {
                flag = false;
                break;
            }
        }

        return flag;
    }
}
