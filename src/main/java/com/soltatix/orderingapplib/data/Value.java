/*
 * Pairs a display text with a value string, plus a default flag and an open flag that starts true.
 * setHourText builds the text from an hour and minute in 24-hour or 12-hour form, chosen by
 * Constant.IS_24_HOUR.
 */
package com.soltatix.orderingapplib.data;

import com.soltatix.orderingapplib.Constant;

public class Value {
    String text;
    String value;

    boolean isDefault;
    boolean isOpen = true;


    public Value() {

    }

    public Value(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Minutes under 10 get a leading zero, while hours never do. In 12-hour mode hour 0 becomes 12
     * with AM, 12 stays 12 with PM, and 13 to 23 drop by 12. So (0,5) gives "12:05" plus AM, and
     * (15,30) gives "3:30" plus PM. The suffix constant is appended directly, with no space added
     * here.
     */
    public void setHourText(int hour, int minute) {
        if (Constant.IS_24_HOUR) {
            if (minute < 10) {
                text = hour + ":0" + minute;
            } else {
                text = hour + ":" + minute;
            }
        } else {
            if (hour < 12) {
                int newHour = hour == 0 ? 12 : hour;
                if (minute < 10) {
                    text = newHour + ":0" + minute + Constant.AM;
                } else {
                    text = newHour + ":" + minute + Constant.AM;
                }
            } else {
                int newHour = hour == 12 ? hour : hour - 12;
                if (minute < 10) {
                    text = newHour + ":0" + minute + Constant.PM;
                } else {
                    text = newHour + ":" + minute + Constant.PM;
                }
            }
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
