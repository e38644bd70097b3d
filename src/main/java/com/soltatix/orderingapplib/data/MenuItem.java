/*
 * A menu item read by Gson, with price, images, quantity settings and weekday-specific opening
 * windows, plus checks on whether the item is available at the current device time.
 * getSingleOpenTime picks today's SingleOpenTime by its lowercase weekday name.
 * isSingleTimeInsideNow and isNowOpenMenuItem each turn that entry's 12-hour "from" and "to"
 * strings into HHMM integers and test the current time with DateUtils.isInsideWindow.
 * isMenuItemShowable combines these results with the entry's opened and active flags. Every check
 * reads the clock and scans the list again, so two checks made around a minute boundary can
 * disagree.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.utils.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MenuItem implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    @SerializedName("sequence")
    private String sequence;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("tag_name")
    private String[] tagNames;
    @Expose
    @SerializedName("price")
    private float price;
    /**
     * getSingleOpenTime searches this list. When it is null, or holds no entry for today, all
     * three availability checks return true.
     */
    @Expose
    @SerializedName("open_time")
    private List<SingleOpenTime> singleOpenTimes;

    @Expose
    @SerializedName("image")
    private List<String> images;
    @Expose
    @SerializedName("food_icon")
    private List<String> foodIcons;
    @Expose
    @SerializedName("calorie")
    private int calorie;
    @Expose
    @SerializedName("taxable")
    private String taxable;
    @Expose
    @SerializedName("featured")
    private String featured;
    @Expose
    @SerializedName("force_quantity")
    private ForceQuantity forceQuantity;
    @Expose
    @SerializedName("lock_quantity")
    private int lockQuantity;
    @Expose
    @SerializedName("hide_quantity")
    private int hideQuantity;
    @Expose
    @SerializedName("default_quantity")
    private int defaultQuantity;
    private List<Addon> addons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getTaxable() {
        return taxable;
    }

    public void setTaxable(String taxable) {
        this.taxable = taxable;
    }

    public ForceQuantity getForceQuantity() {
        return forceQuantity;
    }

    public void setForceQuantity(ForceQuantity forceQuantity) {
        this.forceQuantity = forceQuantity;
    }

    public int getLockQuantity() {
        return lockQuantity;
    }

    public void setLockQuantity(int lockQuantity) {
        this.lockQuantity = lockQuantity;
    }

    public int getHideQuantity() {
        return hideQuantity;
    }

    public void setHideQuantity(int hideQuantity) {
        this.hideQuantity = hideQuantity;
    }

    public String[] getTagNames() {
        return tagNames;
    }

    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    public int getDefaultQuantity() {
        return defaultQuantity;
    }

    public void setDefaultQuantity(int defaultQuantity) {
        this.defaultQuantity = defaultQuantity;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getFoodIcons() {
        return foodIcons;
    }

    public void setFoodIcons(List<String> foodIcons) {
        this.foodIcons = foodIcons;
    }

    public List<Addon> getAddons() {
        return addons;
    }

    public void setAddons(List<Addon> addons) {
        this.addons = addons;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<SingleOpenTime> getSingleOpenTimes() {
        return singleOpenTimes;
    }

    public void setSingleOpenTimes(List<SingleOpenTime> singleOpenTimes) {
        this.singleOpenTimes = singleOpenTimes;
    }

    /**
     * Formats now with the DateUtils.DAY pattern in Locale.ENGLISH and lowercases the result. It
     * then returns the first entry whose getDay() equals that string exactly, so stored day names
     * must be lowercase in the same form. If duplicates exist, the first match wins. An entry with
     * a null day throws before later entries are checked; that exception is caught, and the method
     * returns null just as it does for a null list or no match.
     */
    public SingleOpenTime getSingleOpenTime() {
        try {
            if (singleOpenTimes == null) {
                return null;
            }

            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DAY, Locale.ENGLISH);
            String day = sdf.format(date.getTime()).toLowerCase();

            for (SingleOpenTime singleOpenTime : singleOpenTimes) {
                if (singleOpenTime.getDay().equals(day)) {
                    return singleOpenTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The item is shown when there is no entry for today, when the entry's opened value is not 1,
     * or when now lies inside its window. Outside the window it is hidden only if active is 0. For
     * example, with opened 1, window 11:00 AM–03:00 PM and now 16:00, active 0 gives false and
     * active 1 gives true.
     */
    public boolean isMenuItemShowable() {
        SingleOpenTime singleOpenTime = getSingleOpenTime();
        if (singleOpenTime == null) {
            return true;
        }
        if (singleOpenTime.getOpened() != 1) {
            return true;
        }
        // isSingleTimeInsideNow looks up today's entry again and reads the clock again, instead of
        // reusing the entry fetched above.
        if (isSingleTimeInsideNow()) {
            return true;
        }
        if (singleOpenTime.getActive() == 0) {
            return false;
        }

        return true;
    }

    public boolean isSingleTimeInsideNow() {
        SingleOpenTime singleOpenTime = getSingleOpenTime();
        if (singleOpenTime == null) {
            return true;
        }

        Calendar calendar = Calendar.getInstance();
        int now_hour = calendar.get(Calendar.HOUR_OF_DAY);
        int now_minute = calendar.get(Calendar.MINUTE);

        // Expects two-digit hours at positions 0–1 and minutes at 3–4, followed by an AM/PM marker
        // from Constant. A shorter or non-numeric string throws StringIndexOutOfBoundsException or
        // NumberFormatException to the caller, since nothing in this method catches them.
        int start_hour = Integer.parseInt(singleOpenTime.getFrom().substring(0, 2));
        int start_minute = Integer.parseInt(singleOpenTime.getFrom().substring(3, 5));
        // Converts 12-hour to 24-hour time: "03:30" with Constant.PM becomes hour 15, 12 with PM
        // stays 12, and 12 with Constant.AM becomes 0.
        if (singleOpenTime.getFrom().endsWith(Constant.PM) && start_hour != 12) {
            start_hour += 12;
        }
        if (singleOpenTime.getFrom().endsWith(Constant.AM) && start_hour == 12) {
            start_hour = 0;
        }

        int end_hour = Integer.parseInt(singleOpenTime.getTo().substring(0, 2));
        int end_minute = Integer.parseInt(singleOpenTime.getTo().substring(3, 5));
        if (singleOpenTime.getTo().endsWith(Constant.PM) && end_hour != 12) {
            end_hour += 12;
        }
        if (singleOpenTime.getTo().endsWith(Constant.AM) && end_hour == 12) {
            end_hour = 0;
        }

        // Zero-padding and then concatenating forms an HHMM integer equal to hour*100+minute: 9:05
        // gives "09"+"05", which is 905, and 15:30 gives 1530. Comparing these integers therefore
        // orders times of day correctly.
        String nowHourString = (now_hour < 10 ? "0" : "") + now_hour;
        String start_hourString = (start_hour < 10 ? "0" : "") + start_hour;
        String end_hourString = (end_hour < 10 ? "0" : "") + end_hour;

        String nowMinuteString = (now_minute < 10 ? "0" : "") + now_minute;
        String start_minuteString = (start_minute < 10 ? "0" : "") + start_minute;
        String end_minuteString = (end_minute < 10 ? "0" : "") + end_minute;

        int nowTimeValue = Integer.parseInt(nowHourString + nowMinuteString);
        int startTimeValue = Integer.parseInt(start_hourString + start_minuteString);
        int endTimeValue = Integer.parseInt(end_hourString + end_minuteString);

        // Both bounds are exclusive, so the exact start or end minute counts as outside. A window
        // whose end value is below its start value runs past midnight: it holds after its start
        // and before its end.
        if (DateUtils.isInsideWindow(nowTimeValue, startTimeValue, endTimeValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the window the same way as isSingleTimeInsideNow, but returns true only when opened
     * is 1 and now is inside the window. It never reads the active flag. With no entry for today
     * it returns true, while opened 0 gives false here where isMenuItemShowable would give true.
     */
    public boolean isNowOpenMenuItem() {
        SingleOpenTime singleOpenTime = getSingleOpenTime();
        if (singleOpenTime == null) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        int now_hour = calendar.get(Calendar.HOUR_OF_DAY);
        int now_minute = calendar.get(Calendar.MINUTE);

        int start_hour = Integer.parseInt(singleOpenTime.getFrom().substring(0, 2));
        int start_minute = Integer.parseInt(singleOpenTime.getFrom().substring(3, 5));
        if (singleOpenTime.getFrom().endsWith(Constant.PM) && start_hour != 12) {
            start_hour += 12;
        }
        if (singleOpenTime.getFrom().endsWith(Constant.AM) && start_hour == 12) {
            start_hour = 0;
        }

        int end_hour = Integer.parseInt(singleOpenTime.getTo().substring(0, 2));
        int end_minute = Integer.parseInt(singleOpenTime.getTo().substring(3, 5));
        if (singleOpenTime.getTo().endsWith(Constant.PM) && end_hour != 12) {
            end_hour += 12;
        }
        if (singleOpenTime.getTo().endsWith(Constant.AM) && end_hour == 12) {
            end_hour = 0;
        }

        String nowHourString = (now_hour < 10 ? "0" : "") + now_hour;
        String start_hourString = (start_hour < 10 ? "0" : "") + start_hour;
        String end_hourString = (end_hour < 10 ? "0" : "") + end_hour;

        String nowMinuteString = (now_minute < 10 ? "0" : "") + now_minute;
        String start_minuteString = (start_minute < 10 ? "0" : "") + start_minute;
        String end_minuteString = (end_minute < 10 ? "0" : "") + end_minute;

        int nowTimeValue = Integer.parseInt(nowHourString + nowMinuteString);
        int startTimeValue = Integer.parseInt(start_hourString + start_minuteString);
        int endTimeValue = Integer.parseInt(end_hourString + end_minuteString);

        // Parsing happens before this check, so a malformed time string throws even when opened is
        // not 1.
        if (singleOpenTime.getOpened() == 1) {
            if (DateUtils.isInsideWindow(nowTimeValue, startTimeValue, endTimeValue)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Holds the "force_max" and "force_min" quantity bounds. As a non-static inner class it keeps
     * a hidden reference to its MenuItem, so Java serialization of it also writes the enclosing
     * item, which is Serializable as well.
     */
    public class ForceQuantity implements Serializable{
        @Expose
        @SerializedName("force_max")
        private int forceMax;
        @Expose
        @SerializedName("force_min")
        private int forceMin;

        public int getForceMax() {
            return forceMax;
        }

        public void setForceMax(int forceMax) {
            this.forceMax = forceMax;
        }

        public int getForceMin() {
            return forceMin;
        }

        public void setForceMin(int forceMin) {
            this.forceMin = forceMin;
        }
    }

}
