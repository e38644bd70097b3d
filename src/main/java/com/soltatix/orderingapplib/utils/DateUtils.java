package com.soltatix.orderingapplib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date patterns and conversions.
 * <p>
 * The machine formats (FULL_DATE_TIME_V2, DATE_V2) are always written and read in Locale.US, so
 * their digits match the server's on every device. The display formats use the device locale.
 */
public class DateUtils {

    /** Server timestamps, e.g. an order's "created": "2024-05-01 18:30:00". */
    public static final String FULL_DATE_TIME_V2 = "yyyy-MM-dd HH:mm:ss";

    /** Plain date, e.g. the entries of open_time.closed_at: "2024-05-01". */
    public static final String DATE_V2 = "yyyy-MM-dd";

    /** Weekday name, e.g. "Wednesday". */
    public static final String DAY = "EEEE";

    /**
     * Day label and value of the day pickers, e.g. "Wed, May 01, 2024". It carries the year
     * because it is parsed back (formatDate(value, SCIENCIFIC_V3, DAY, ...)) to find the weekday.
     */
    public static final String SCIENCIFIC_V3 = "EEE, MMM dd, yyyy";

    /** Display date and time of an order, e.g. "May 01, 2024 06:30 PM". */
    public static final String SCIENCIFIC_V4 = "MMM dd, yyyy hh:mm a";

    /**
     * Whether now lies strictly inside the window from..to, all three HHMM values such as 1430.
     * A window whose to is earlier than its from, such as 1800 to 100, runs past midnight: it
     * holds after its from and before its to.
     */
    public static boolean isInsideWindow(int now, int from, int to) {
        return to < from ? now > from || now < to : now > from && now < to;
    }

    /** n dates starting today (today first, then tomorrow, ...), each at the current time of day. */
    public static List<Date> getAfterDates(int n) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < n; i++) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return dates;
    }

    public static String parseDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, localeOf(pattern)).format(date);
    }

    /**
     * Reformats value from inPattern to outPattern. Returns the value unchanged when it cannot be
     * parsed (or is null).
     */
    public static String formatDate(String value, String inPattern, String outPattern) {
        return formatDate(value, inPattern, outPattern, localeOf(outPattern));
    }

    /**
     * Reformats value from inPattern to outPattern, writing the result in the given locale. The
     * value is read in the locale it was written in (see parseDateToString), then in the given
     * locale. Returns the value unchanged when it cannot be parsed (or is null).
     */
    public static String formatDate(String value, String inPattern, String outPattern, Locale locale) {
        if (value == null) return null;
        Date date = parse(value, inPattern, localeOf(inPattern));
        if (date == null) date = parse(value, inPattern, locale);
        if (date == null) date = parse(value, inPattern, Locale.US);
        if (date == null) return value;
        return new SimpleDateFormat(outPattern, locale).format(date);
    }

    private static Date parse(String value, String pattern, Locale locale) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
            format.setLenient(false);
            return format.parse(value);
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Locale localeOf(String pattern) {
        if (FULL_DATE_TIME_V2.equals(pattern) || DATE_V2.equals(pattern)) {
            return Locale.US;
        }
        return Locale.getDefault();
    }
}
