/*
 * Holds one menu category as mapped by Gson, with its items and a list of per-day opening windows,
 * and decides whether the category and its items should be shown now. getSingleOpenTime picks
 * today's window by weekday name. isNowOpenCategory and isSingleTimeInsideNow turn that window's
 * from and to strings and the current device time into HHMM integers and test them with
 * DateUtils.isInsideWindow. isCategoryShowable combines that test with the window's opened and
 * active flags, and getShowableMenuItems filters items through MenuItem.isMenuItemShowable.
 * isExpand and isLoadMenuItemAdapter are screen state kept on the model, not read from JSON.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Category {


    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description = "";

    @Expose
    @SerializedName("sequence")
    private String sequence;

    @Expose
    @SerializedName("open_time")
    private List<SingleOpenTime> singleOpenTimes;

    @Expose
    @SerializedName("check_open")
    private boolean checkOpen;

    @Expose
    @SerializedName("image")
    private String image = "";


    @Expose
    @SerializedName("total_item")
    private int totalItem;

    @Expose
    @SerializedName("items")
    private List<MenuItem> menuItems = null;


    private boolean isLoadMenuItemAdapter = false;

    private boolean isExpand = true;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isLoadMenuItemAdapter() {
        return isLoadMenuItemAdapter;
    }

    public void setLoadMenuItemAdapter(boolean loadMenuItemAdapter) {
        isLoadMenuItemAdapter = loadMenuItemAdapter;
    }


    public int getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    public boolean getCheckOpen() {
        return checkOpen;
    }

    public void setCheckOpen(boolean checkOpen) {
        this.checkOpen = checkOpen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns "" in place of null, which setDescription or the JSON may leave in the field.
     */
    public String getDescription() {
        if (description == null)
            return "";
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        if (name == null)
            return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public boolean isCheckOpen() {
        return checkOpen;
    }

    public List<SingleOpenTime> getSingleOpenTimes() {
        return singleOpenTimes;
    }

    public void setSingleOpenTimes(List<SingleOpenTime> singleOpenTime) {
        this.singleOpenTimes = singleOpenTime;
    }

    /**
     * Formats now with the DateUtils.DAY pattern in English, lowercases it, and returns the first
     * window whose getDay matches it exactly. Returns null when the list is null, when no window
     * matches, or when any step throws, as with a window whose day is null; the exception is only
     * printed.
     */
    public SingleOpenTime getSingleOpenTime() {
        try {

            if (singleOpenTimes == null) {
                return null;
            }


            Date noww = Calendar.getInstance().getTime();
            String todayName = new SimpleDateFormat(DateUtils.DAY, Locale.ENGLISH).format(noww.getTime()).toLowerCase();

            for (SingleOpenTime singleOpenTime : singleOpenTimes) {
                if (singleOpenTime.getDay().equals(todayName)) {
                    return singleOpenTime;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false only when today's window has opened 1, active 0 and now falls outside it. A
     * missing window, a day not opened, or a nonzero active flag all show the category.
     */
    public boolean isCategoryShowable() {

        SingleOpenTime singleOpenTime = getSingleOpenTime();
        boolean result = true;

        if (singleOpenTime == null) {
            result = true;
        } else if (singleOpenTime.getOpened() != 1) {//allday close
            result = true;
        } else {
            result = isNowOpenCategory();
            if (singleOpenTime.getActive() != 0) {
                result = true;
            }
        }

        return result;
    }
    /**
     * Returns true when no window exists for today and false when today's window has opened other
     * than 1; otherwise the time window decides. The from and to strings must hold the hour at
     * positions 0-1 and the minute at 3-4. If they don't, substring or parseInt throws an
     * exception that this method passes on to its caller.
     */
    public boolean isNowOpenCategory() {

        SingleOpenTime singleOpenTime = getSingleOpenTime();

        boolean result = true;
        if (singleOpenTime == null) {
            return true;
        }


        Calendar calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);

        // A from value ending in Constant.PM adds 12 unless the hour is 12, and one ending in
        // Constant.AM maps 12 to 0, giving a 24-hour value. For example, 07:30 with the PM suffix
        // becomes 19:30, and 12:15 with the AM suffix becomes 00:15.
        int openHour = Integer.parseInt(singleOpenTime.getFrom().substring(0, 2));
        int openMinute = Integer.parseInt(singleOpenTime.getFrom().substring(3, 5));
        if (singleOpenTime.getFrom().endsWith(Constant.PM)) {
            if (openHour != 12) {
                openHour += 12;
            }
        }
        if (singleOpenTime.getFrom().endsWith(Constant.AM)) {
            if (openHour == 12) {
                openHour = 0;
            }
        }


        int closeHour = Integer.parseInt(singleOpenTime.getTo().substring(0, 2));
        int closeMinute = Integer.parseInt(singleOpenTime.getTo().substring(3, 5));
        if (singleOpenTime.getTo().endsWith(Constant.PM)) {
            if (closeHour != 12) {
                closeHour += 12;
            }
        }
        if (singleOpenTime.getTo().endsWith(Constant.AM)) {
            if (closeHour == 12) {
                closeHour = 0;
            }
        }


        // Each part is padded to two digits and each pair is joined before parsing, so 9:05
        // becomes "0905" and then 905, and 19:30 becomes 1930. Comparing these integers orders
        // times within one day.
        String sNowHour = nowHour < 10 ? ("0" + nowHour) : String.valueOf(nowHour);
        String sOpenHour = openHour < 10 ? ("0" + openHour) : String.valueOf(openHour);
        String sCloseHour = closeHour < 10 ? ("0" + closeHour) : String.valueOf(closeHour);

        String sNowMinute = nowMinute < 10 ? ("0" + nowMinute) : String.valueOf(nowMinute);
        String sOpenMinute = openMinute < 10 ? ("0" + openMinute) : String.valueOf(openMinute);
        String sCloseMinute = closeMinute < 10 ? ("0" + closeMinute) : String.valueOf(closeMinute);

        int nowTime = Integer.parseInt(sNowHour + sNowMinute);
        int openTime = Integer.parseInt(sOpenHour + sOpenMinute);
        int closeTime = Integer.parseInt(sCloseHour + sCloseMinute);


        // Both bounds are exclusive, so the exact open or close minute counts as closed. A window
        // whose close is earlier than its open, such as 06:00 PM to 01:00 AM (1800 to 100), runs
        // past midnight: it holds after its open and before its close.
        if (singleOpenTime.getOpened() == 1) {
            result = DateUtils.isInsideWindow(nowTime, openTime, closeTime);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Runs the same parsing as isNowOpenCategory but skips the opened check. It reports only
     * whether now lies inside today's window, even on a day marked not opened; no window for today
     * gives true.
     */
    public boolean isSingleTimeInsideNow() {

        SingleOpenTime singleOpenTime = getSingleOpenTime();
        boolean result = true;
        if (singleOpenTime == null) {
            return true;
        }


        Calendar calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);

        int openHour = Integer.parseInt(singleOpenTime.getFrom().substring(0, 2));
        int openMinute = Integer.parseInt(singleOpenTime.getFrom().substring(3, 5));
        if (singleOpenTime.getFrom().endsWith(Constant.PM)) {
            if (openHour != 12) {
                openHour += 12;
            }
        }
        if (singleOpenTime.getFrom().endsWith(Constant.AM)) {
            if (openHour == 12) {
                openHour = 0;
            }
        }


        int closeHour = Integer.parseInt(singleOpenTime.getTo().substring(0, 2));
        int closeMinute = Integer.parseInt(singleOpenTime.getTo().substring(3, 5));
        if (singleOpenTime.getTo().endsWith(Constant.PM)) {
            if (closeHour != 12) {
                closeHour += 12;
            }
        }
        if (singleOpenTime.getTo().endsWith(Constant.AM)) {
            if (closeHour == 12) {
                closeHour = 0;
            }
        }


        String sNowHour = nowHour < 10 ? ("0" + nowHour) : String.valueOf(nowHour);
        String sOpenHour = openHour < 10 ? ("0" + openHour) : String.valueOf(openHour);
        String sCloseHour = closeHour < 10 ? ("0" + closeHour) : String.valueOf(closeHour);

        String sNowMinute = nowMinute < 10 ? ("0" + nowMinute) : String.valueOf(nowMinute);
        String sOpenMinute = openMinute < 10 ? ("0" + openMinute) : String.valueOf(openMinute);
        String sCloseMinute = closeMinute < 10 ? ("0" + closeMinute) : String.valueOf(closeMinute);

        int nowTime = Integer.parseInt(sNowHour + sNowMinute);
        int openTime = Integer.parseInt(sOpenHour + sOpenMinute);
        int closeTime = Integer.parseInt(sCloseHour + sCloseMinute);

        result = DateUtils.isInsideWindow(nowTime, openTime, closeTime);
        return result;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    //please use this fun in getter menu-item
    public List<MenuItem> getShowableMenuItems() {
        // Returns null, not an empty list, when menuItems is null, while a loaded category with no
        // showable items gives an empty list. The result is a new list, so changing it leaves
        // menuItems as it is.
        List<MenuItem> showableItems = new ArrayList<>();
        if (menuItems != null) {
            for (MenuItem menuItem : menuItems) {
                if (menuItem.isMenuItemShowable()) {
                    showableItems.add(menuItem);
                }
            }
        }
        else {
            return null;
        }
        return showableItems;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }
}
