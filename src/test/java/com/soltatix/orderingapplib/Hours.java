package com.soltatix.orderingapplib;

import java.util.Calendar;
import java.util.Locale;

/**
 * Opening windows for tests, in the "hh:mm AM" form the server sends, placed around the real
 * time of day (the app reads Calendar.getInstance()).
 */
public final class Hours {

    private Hours() {
    }

    /** Today's weekday as the server names it, e.g. "monday". */
    public static String today() {
        return String.format(Locale.ENGLISH, "%tA", Calendar.getInstance()).toLowerCase(Locale.ENGLISH);
    }

    public static String tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return String.format(Locale.ENGLISH, "%tA", c).toLowerCase(Locale.ENGLISH);
    }

    /** {from, to} with now strictly inside (the app's bounds are exclusive). */
    public static String[] aroundNow() {
        int now = minuteOfDay();
        return new String[]{format(Math.max(0, now - 60)), format(Math.min(24 * 60 - 1, now + 60))};
    }

    /** {from, to} that does not hold now. */
    public static String[] notNow() {
        return minuteOfDay() >= 120 ? new String[]{"12:00 AM", "01:00 AM"} : new String[]{"10:00 PM", "11:00 PM"};
    }

    /**
     * {from, to} that runs past midnight and holds now: from an hour ago to midnight, or, in the
     * night's first two hours, from 10 PM to an hour on.
     */
    public static String[] pastMidnight() {
        int now = minuteOfDay();
        return now >= 120 ? new String[]{format(now - 60), "12:00 AM"} : new String[]{"10:00 PM", format(now + 60)};
    }

    /** The current minute of the day, waiting out the first and last minute, which no window holds. */
    private static int minuteOfDay() {
        while (true) {
            Calendar c = Calendar.getInstance();
            int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            if (minute > 0 && minute < 24 * 60 - 1) return minute;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String format(int minuteOfDay) {
        int hour = minuteOfDay / 60;
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%02d:%02d %s", hour12, minuteOfDay % 60, hour < 12 ? "AM" : "PM");
    }
}
