/*
 * Holds the Gson-mapped list of restaurant locations from a response, with helpers that pick the
 * selected location, order locations by distance and check opening hours. The selected location is
 * the first one whose token equals the "RESTAURANT_TOKEN" value in SharedPrefUtil, and nearly
 * every method starts from getSelectedRestaurant. The schedule checks take the DayOpenHour entry
 * whose day equals today's lowercased English day name, formatted with DateUtils.DAY. They then
 * test that entry's OpenHours ranges by turning "hh:mm AM/PM" strings into hhmm integers.
 * Distances are stored on the shared RestaurantLocation objects through setDistance, so the
 * sorting methods change the objects, and sometimes the list, that other callers see.
 */
package com.soltatix.orderingapplib.data.response;

import android.location.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.data.Address;
import com.soltatix.orderingapplib.data.Banner;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.DayOpenHour;
import com.soltatix.orderingapplib.data.DayOpenHour.OpenHours;
import com.soltatix.orderingapplib.data.OpenTime;
import com.soltatix.orderingapplib.data.StopOrder;
import com.soltatix.orderingapplib.utils.DateUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RestaurantLocationsResponse extends BaseResponse {

    /**
     * Filled from the "data" key and null until then; getSelectedRestaurant catches a null list
     * and returns null, but the distance sort methods iterate it directly.
     */
    @Expose
    @SerializedName("data")
    private List<RestaurantLocation> restaurantLocations = null;

    public List<RestaurantLocation> getRestaurantLocations() {
        return restaurantLocations;
    }

    /**
     * Puts the selected location first, then the others in their original order; with no selection
     * it returns the field list itself rather than a new one. Example: stored token "b" with
     * locations a, b, c gives b, a, c.
     */
    public List<RestaurantLocation> getSortedRestaurantLocations() {
        List<RestaurantLocation> sortedLocations;
        sortedLocations = new ArrayList<>();

        RestaurantLocation selectedRestaurantLocation = getSelectedRestaurant();
        if (selectedRestaurantLocation != null) {
            sortedLocations.add(selectedRestaurantLocation);
            for (RestaurantLocation location : restaurantLocations) {
                // The stored token is read again for each location and the selected entry is
                // skipped by token equality, so every other location carrying the same token is
                // left out too.
                if (!location.getRestaurantToken().equals(SharedPrefUtil.getInstance().getValue("RESTAURANT_TOKEN", ""))) {
                    sortedLocations.add(location);
                }
            }
            return sortedLocations;
        } else {
            return restaurantLocations;
        }
    }

    /**
     * With a selection, that location stays at the head whatever its distance and only the rest
     * are sorted nearest first. Example: selected at 5000 m, others at 2000 m and 8000 m give
     * 5000, 2000, 8000. With no selection the whole list is sorted in place.
     */
    public List<RestaurantLocation> getSortedRestaurantLocations(Location userLocation) {

        List<RestaurantLocation> sortedLocations;
        sortedLocations = new ArrayList<>();

        RestaurantLocation selectedRestaurantLocation = getSelectedRestaurant();
        if (selectedRestaurantLocation != null) {
            // The selected entry gets its distance as well, so callers can show it even though it
            // takes no part in the sort.
            selectedRestaurantLocation.setDistance(getLocationDistance(userLocation, selectedRestaurantLocation));
            sortedLocations.add(selectedRestaurantLocation);
            List<RestaurantLocation> list = new ArrayList<>();
            for (RestaurantLocation location : restaurantLocations) {
                if (!location.getRestaurantToken().equals(SharedPrefUtil.getInstance().getValue("RESTAURANT_TOKEN", ""))) {

                    location.setDistance(getLocationDistance(userLocation, location));
                    list.add(location);
                }
            }

            // Float.compare gives ascending meters; Collections.sort is stable, so equal distances
            // keep their list order.
            Collections.sort(list, (RestaurantLocation o1, RestaurantLocation o2) -> Float.compare(o1.getDistance(), o2.getDistance()));
            sortedLocations.addAll(list);
            return sortedLocations;

        }else{
            return getSortedRestaurantLocationsDistance(userLocation);
        }

    }


    /**
     * Sorts the backing field in place and returns that same list, so later getRestaurantLocations
     * calls also see distance order.
     */
    public List<RestaurantLocation> getSortedRestaurantLocationsDistance(Location userLocation) {
        for (RestaurantLocation restaurantLocation : restaurantLocations) {
            restaurantLocation.setDistance(getLocationDistance(userLocation, restaurantLocation));
        }
        Collections.sort(restaurantLocations, (o1, o2) -> Float.compare(o1.getDistance(), o2.getDistance()));

        return restaurantLocations;
    }


    /**
     * Builds a temporary Location whose provider string is the restaurant name, copies the address
     * latitude and longitude, and returns Android's distanceTo result in meters; a null address
     * throws here.
     */
    public float getLocationDistance(Location userLocation, RestaurantLocation restaurantLocation) {
        Location locationB = new Location(restaurantLocation.getRestaurantName());
        locationB.setLatitude(restaurantLocation.getAddress().getLat());
        locationB.setLongitude(restaurantLocation.getAddress().getLng());
        return userLocation.distanceTo(locationB);
    }


    public void setRestaurantLocations(List<RestaurantLocation> restaurantLocations) {
        this.restaurantLocations = restaurantLocations;
    }

    /**
     * Linear scan that returns the first token match, comparing against the stored value with ""
     * as the default. Any exception, such as a null list or a location with a null token, is
     * printed and leaves the result null.
     */
    public RestaurantLocation getSelectedRestaurant() {
        RestaurantLocation selectedRestaurant = null;
        try {
            for (RestaurantLocation restaurantLocation : restaurantLocations) {
                if (restaurantLocation.getRestaurantToken().equals(SharedPrefUtil.getInstance().getValue("RESTAURANT_TOKEN", ""))) {
                    selectedRestaurant = restaurantLocation;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return selectedRestaurant;
    }

    /**
     * Rescans the list for each coordinate; with no selection the address access throws
     * NullPointerException instead of returning null.
     */
    public Coordinate getSelectedRestaurantCoordinate() {
        double longitude = getSelectedRestaurant().address.getLng();
        double latitude = getSelectedRestaurant().address.getLat();
        return new Coordinate(latitude, longitude);
    }

    /**
     * Returns the first of today's delivery ranges that contains the current time. The result is
     * null when there is no selection, no delivery hours, no entry for today or no matching range;
     * those failures are caught by the broad catch below.
     */
    public OpenHours getActiveDeliveryHour() {
        OpenHours activeOpenHours = null;
        Calendar c = Calendar.getInstance();
        try {
            Date today = c.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DAY, Locale.ENGLISH);
            // Lowercased so it can match the day keys of the response, which must therefore be
            // lowercase English names in the same form DateUtils.DAY produces.
            String dayOfTheWeek = sdf.format(today.getTime()).toLowerCase();

            List<DayOpenHour> dayOpenHours = getSelectedRestaurant().getDeliveryHours().getDayOpenHours();
            for (DayOpenHour dayOpenHour : dayOpenHours) {
                if (dayOpenHour.getDay().equals(dayOfTheWeek)) {
                    List<OpenHours> openHours = dayOpenHour.getOpenHours();
                    for (OpenHours openHour : openHours) {
                        if (isNowInActiveHour(openHour)) {
                            activeOpenHours = openHour;
                            break;
                        }
                    }
                    // Only the first DayOpenHour for today is consulted; the outer loop ends here
                    // whether or not a range matched.
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return activeOpenHours;

    }

    /**
     * Same lookup as getActiveDeliveryHour but over pickup hours, with the same null result on any
     * failure.
     */
    public OpenHours getActivePickupHour() {
        OpenHours activeOpenHours = null;
        Calendar c = Calendar.getInstance();
        try {
            Date today = c.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DAY, Locale.ENGLISH);
            String dayOfTheWeek = sdf.format(today.getTime()).toLowerCase();

            List<DayOpenHour> dayOpenHours = getSelectedRestaurant().getPickupHours().getDayOpenHours();
            for (DayOpenHour dayOpenHour : dayOpenHours) {
                if (dayOpenHour.getDay().equals(dayOfTheWeek)) {
                    List<OpenHours> openHours = dayOpenHour.getOpenHours();
                    for (OpenHours openHour : openHours) {
                        if (isNowInActiveHour(openHour)) {
                            activeOpenHours = openHour;
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return activeOpenHours;
    }

    /**
     * Tells whether a caller-given day and "HH:mm" time fall inside any range for that day. Any
     * type other than exactly "pickup" uses delivery hours. This method has no catch, so a missing
     * selection throws NullPointerException.
     */
    public boolean isTimeActiveOrderTimeInside(String triggerDay, String triggerTime, String type) {
        boolean isTimeInside = false;
        RestaurantLocation selectedRestaurant = getSelectedRestaurant();

        if (type.equals("pickup")) {
            if (selectedRestaurant.getPickupHours() != null) {
                List<DayOpenHour> dayOpenHours = selectedRestaurant.getPickupHours().getDayOpenHours();
                for (DayOpenHour dayOpenHour : dayOpenHours) {
                    // triggerDay is compared exactly, so it must use the same lowercase day names
                    // as the response.
                    if (dayOpenHour.getDay().equals(triggerDay)) {
                        List<OpenHours> openHours = dayOpenHour.getOpenHours();
                        for (OpenHours openHour : openHours) {
                            isTimeInside = isTimeInActiveHour(openHour, triggerTime);
                            // Returns on the first range that matches. Otherwise isTimeInside
                            // keeps the last range's result, which can only be false, or its
                            // initial false when no day or range exists.
                            if (isTimeInside) return true;
                        }
                        break;
                    }
                }
            }
        } else {
            if (selectedRestaurant.getDeliveryHours() != null) {
                List<DayOpenHour> dayOpenHours = selectedRestaurant.getDeliveryHours().getDayOpenHours();
                for (DayOpenHour dayOpenHour : dayOpenHours) {
                    if (dayOpenHour.getDay().equals(triggerDay)) {
                        List<OpenHours> openHours = dayOpenHour.getOpenHours();
                        for (OpenHours openHour : openHours) {
                            isTimeInside = isTimeInActiveHour(openHour, triggerTime);
                            if (isTimeInside) return true;
                        }
                        break;
                    }
                }
            }
        }

        return isTimeInside;
    }

    /**
     * Tests the device clock's current hour and minute against one range. Hours come from
     * characters 0–1 and minutes from 3–4 of each string, so a two-digit hour is required. "6:30
     * PM" makes parseInt see "6:" and fail, which gives false. A null or too-short string throws
     * out of this method instead, since only NumberFormatException is caught here.
     */
    public boolean isNowInActiveHour(OpenHours activeOpenHours) {
        boolean isOpen = false;

        try {
            Calendar now = Calendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);

            int activeFromOpenHourInt = Integer.parseInt(activeOpenHours.getFrom().substring(0, 2));
            int activeFromMinuteInt = Integer.parseInt(activeOpenHours.getFrom().substring(3, 5));
            // Converts to 24-hour form. "06:30 PM" becomes 18:30, while "12:xx PM" stays 12
            // because noon is already correct.
            if (activeOpenHours.getFrom().endsWith(Constant.PM) && activeFromOpenHourInt != 12) {
                activeFromOpenHourInt = activeFromOpenHourInt + 12;
            }

            // "12:15 AM" becomes hour 0, so the range start is 0015, i.e. 15 once parsed.
            if (activeOpenHours.getFrom().endsWith(Constant.AM) && activeFromOpenHourInt == 12) {
                activeFromOpenHourInt = 0;
            }

            int activeToOpenHourInt = Integer.parseInt(activeOpenHours.getTo().substring(0, 2));
            int activeToMinuteInt = Integer.parseInt(activeOpenHours.getTo().substring(3, 5));
            if (activeOpenHours.getTo().endsWith(Constant.PM) && activeToOpenHourInt != 12) {
                activeToOpenHourInt = activeToOpenHourInt + 12;
            }

            if (activeOpenHours.getTo().endsWith(Constant.AM) && activeToOpenHourInt == 12) {
                activeToOpenHourInt = 0;
            }

            // Padding each part to two digits before joining gives hhmm integers whose numeric
            // order follows clock order within one day. For example, 9:05 becomes "09"+"05", which
            // parses to 905.
            String hourStr = hour < 10 ? "0" + hour : hour + "";
            String activeFromOpenHourStr = activeFromOpenHourInt < 10 ? "0" + activeFromOpenHourInt : activeFromOpenHourInt + "";
            String activeToOpenHourStr = activeToOpenHourInt < 10 ? "0" + activeToOpenHourInt : activeToOpenHourInt + "";

            String minuteStr = minute < 10 ? "0" + minute : minute + "";
            String activeFromMinuteStr = activeFromMinuteInt < 10 ? "0" + activeFromMinuteInt : activeFromMinuteInt + "";
            String activeToMinuteStr = activeToMinuteInt < 10 ? "0" + activeToMinuteInt : activeToMinuteInt + "";

            // At 14:07 this is 1407; at 00:05 it is 5.
            int currentTimeInt = Integer.parseInt(hourStr + minuteStr);
            int activeFromTimeInt = Integer.parseInt(activeFromOpenHourStr + activeFromMinuteStr);
            int activeToTimeInt = Integer.parseInt(activeToOpenHourStr + activeToMinuteStr);

            // Both ends are exclusive, so the exact opening minute and the exact closing minute
            // count as closed. A range whose "to" is earlier than its "from", such as 06:00 PM to
            // 12:00 AM, runs past midnight: it holds after its "from" and before its "to".
            if (DateUtils.isInsideWindow(currentTimeInt, activeFromTimeInt, activeToTimeInt)) {
                isOpen = true;
            }

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return isOpen;
    }

    /**
     * Same range parsing as isNowInActiveHour, but the time to test comes from the caller instead
     * of the clock.
     */
    public boolean isTimeInActiveHour(OpenHours activeOpenHours, String time) {
        boolean isOpen = false;

        try {

            int activeFromOpenHourInt = Integer.parseInt(activeOpenHours.getFrom().substring(0, 2));
            int activeFromMinuteInt = Integer.parseInt(activeOpenHours.getFrom().substring(3, 5));
            if (activeOpenHours.getFrom().endsWith(Constant.PM) && activeFromOpenHourInt != 12) {
                activeFromOpenHourInt = activeFromOpenHourInt + 12;
            }

            if (activeOpenHours.getFrom().endsWith(Constant.AM) && activeFromOpenHourInt == 12) {
                activeFromOpenHourInt = 0;
            }

            int activeToOpenHourInt = Integer.parseInt(activeOpenHours.getTo().substring(0, 2));
            int activeToMinuteInt = Integer.parseInt(activeOpenHours.getTo().substring(3, 5));
            if (activeOpenHours.getTo().endsWith(Constant.PM) && activeToOpenHourInt != 12) {
                activeToOpenHourInt = activeToOpenHourInt + 12;
            }

            if (activeOpenHours.getTo().endsWith(Constant.AM) && activeToOpenHourInt == 12) {
                activeToOpenHourInt = 0;
            }

            String activeFromOpenHourStr = activeFromOpenHourInt < 10 ? "0" + activeFromOpenHourInt : activeFromOpenHourInt + "";
            String activeToOpenHourStr = activeToOpenHourInt < 10 ? "0" + activeToOpenHourInt : activeToOpenHourInt + "";

            String activeFromMinuteStr = activeFromMinuteInt < 10 ? "0" + activeFromMinuteInt : activeFromMinuteInt + "";
            String activeToMinuteStr = activeToMinuteInt < 10 ? "0" + activeToMinuteInt : activeToMinuteInt + "";

            // Colons are just removed, so "14:30" gives 1430. "2:30" gives 230, which still
            // compares correctly. The caller must pass 24-hour time, because no AM/PM suffix is
            // read here.
            int currentTimeInt = Integer.parseInt(time.replace(":", ""));
            int activeFromTimeInt = Integer.parseInt(activeFromOpenHourStr + activeFromMinuteStr);
            int activeToTimeInt = Integer.parseInt(activeToOpenHourStr + activeToMinuteStr);

            // Start is exclusive but end is inclusive here, unlike isNowInActiveHour. At 1430 with
            // a range of 1100–1430 this returns true. A range past midnight holds as there.
            if (activeToTimeInt < activeFromTimeInt ? currentTimeInt > activeFromTimeInt || currentTimeInt <= activeToTimeInt
                    : currentTimeInt > activeFromTimeInt && currentTimeInt <= activeToTimeInt) {
                isOpen = true;
            }

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return isOpen;
    }

    /**
     * Builds display text for today's ranges of the selected location: index 0 holds delivery and
     * index 1 holds pickup, with one "from - to" per line. Example: 11:00 AM–02:00 PM and 05:00
     * PM–09:00 PM give "11:00 AM - 02:00 PM\n05:00 PM - 09:00 PM". A missing schedule or no entry
     * for today gives "". There is no catch, so a missing selection throws NullPointerException.
     */
    public String[] getOpenedHours() {
        String[] value = new String[2];
        Calendar c = Calendar.getInstance();
        Date today = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DAY, Locale.ENGLISH);
        String dayOfTheWeek = sdf.format(today.getTime()).toLowerCase();

        String deliveryHours = "";
        String pickupHours = "";

        RestaurantLocation location = getSelectedRestaurant();
        if (location.getDeliveryHours() != null) {
            List<DayOpenHour> dayOpenHours = location.getDeliveryHours().getDayOpenHours();
            for (DayOpenHour dayOpenHour : dayOpenHours) {
                if (dayOpenHour.getDay().equals(dayOfTheWeek)) {
                    List<OpenHours> openHours = dayOpenHour.getOpenHours();
                    for (OpenHours openHour : openHours) {
                        deliveryHours = deliveryHours + openHour.getFrom() + " - " + openHour.getTo() + "\n";
                    }
                    // Stops after the first entry for today, matching the single-entry rule of the
                    // active-hour methods.
                    break;
                }
            }
        }

        if (location.getPickupHours() != null) {
            List<DayOpenHour> dayOpenHours = location.getPickupHours().getDayOpenHours();
            for (DayOpenHour dayOpenHour : dayOpenHours) {
                if (dayOpenHour.getDay().equals(dayOfTheWeek)) {
                    List<OpenHours> openHours = dayOpenHour.getOpenHours();
                    for (OpenHours openHour : openHours) {
                        pickupHours = pickupHours + openHour.getFrom() + " - " + openHour.getTo() + "\n";
                    }
                    break;
                }
            }
        }

        // The isEmpty check keeps substring from being called with -1 when today has an entry
        // whose range list is empty.
        if (location.getDeliveryHours() == null || deliveryHours.isEmpty()) {
            value[0] = "";
        } else {
            // Drops only the trailing "\n" added after the last range.
            value[0] = deliveryHours.substring(0, deliveryHours.length() - 1);
        }

        if (location.getPickupHours() == null || pickupHours.isEmpty()) {
            value[1] = "";
        } else {
            value[1] = pickupHours.substring(0, pickupHours.length() - 1);
        }
        return value;
    }


    /**
     * Same text as getOpenedHours() but for a caller-supplied location, so it needs no stored
     * token; a null location throws on its first access.
     */
    public String[] getOpenedHours(RestaurantLocation location) {
        String[] value = new String[2];
        Calendar c = Calendar.getInstance();
        Date today = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DAY, Locale.ENGLISH);
        String dayOfTheWeek = sdf.format(today.getTime()).toLowerCase();

        String deliveryHours = "";
        String pickupHours = "";

        if (location.getDeliveryHours() != null) {
            List<DayOpenHour> dayOpenHours = location.getDeliveryHours().getDayOpenHours();
            for (DayOpenHour dayOpenHour : dayOpenHours) {
                if (dayOpenHour.getDay().equals(dayOfTheWeek)) {
                    List<OpenHours> openHours = dayOpenHour.getOpenHours();
                    for (OpenHours openHour : openHours) {
                        deliveryHours = deliveryHours + openHour.getFrom() + " - " + openHour.getTo() + "\n";
                    }
                    break;
                }
            }
        }

        if (location.getPickupHours() != null) {
            List<DayOpenHour> dayOpenHours = location.getPickupHours().getDayOpenHours();
            for (DayOpenHour dayOpenHour : dayOpenHours) {
                if (dayOpenHour.getDay().equals(dayOfTheWeek)) {
                    List<OpenHours> openHours = dayOpenHour.getOpenHours();
                    for (OpenHours openHour : openHours) {
                        pickupHours = pickupHours + openHour.getFrom() + " - " + openHour.getTo() + "\n";
                    }
                    break;
                }
            }
        }


        if (location.getDeliveryHours() == null || deliveryHours.isEmpty()) {
            value[0] = "";
        } else {
            value[0] = deliveryHours.substring(0, deliveryHours.length() - 1);
        }

        if (location.getPickupHours() == null || pickupHours.isEmpty()) {
            value[1] = "";
        } else {
            value[1] = pickupHours.substring(0, pickupHours.length() - 1);
        }
        return value;
    }

    /**
     * One location entry from the "data" array. Only distance is computed on the device; the other
     * fields come straight from the response.
     */
    public class RestaurantLocation {

        @SerializedName("restaurant_name")
        @Expose
        private String restaurantName;

        @SerializedName("address")
        @Expose
        private Address address;

        /**
         * Compared with the stored "RESTAURANT_TOKEN" value to decide which location is the
         * selected one.
         */
        @SerializedName("restaurant_token")
        @Expose
        private String restaurantToken;

        @SerializedName("stop_orders")
        @Expose
        private List<StopOrder> stopOrders;

        @SerializedName("banner")
        @Expose
        private List<Banner> banners;

        /**
         * May be null. getOpenedHours and isTimeActiveOrderTimeInside check for null here, while
         * getActiveDeliveryHour relies on its catch.
         */
        @SerializedName("delivery_hours")
        @Expose
        private OpenTime deliveryHours;

        @SerializedName("pickup_hours")
        @Expose
        private OpenTime pickupHours;

        @SerializedName("open_time")
        @Expose
        private OpenTimeRest openTime;


        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        float distance = 0;



        public String getRestaurantName() {
            return restaurantName;
        }

        public void setRestaurantName(String restaurantName) {
            this.restaurantName = restaurantName;
        }

        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public String getRestaurantToken() {
            return restaurantToken;
        }

        public void setRestaurantToken(String restaurantToken) {
            this.restaurantToken = restaurantToken;
        }

        public List<StopOrder> getStopOrders() {
            return stopOrders;
        }

        public void setStopOrders(List<StopOrder> stopOrders) {
            this.stopOrders = stopOrders;
        }

        /**
         * Returns the first stop order whose type equals the argument and whose active value is
         * the string "1", or null when none matches. A null stopOrders list or a null type or
         * active value in an entry throws.
         */
        public StopOrder getStopOrder(String type) {

            for (StopOrder order : this.stopOrders) {
                if (order.getType().equals(type) && order.getActive().equals("1")) {
                    return order;
                }
            }
            return null;
        }

        public List<Banner> getBanners() {
            return banners;
        }

        public void setBanners(List<Banner> banners) {
            this.banners = banners;
        }

        public OpenTime getDeliveryHours() {
            return deliveryHours;
        }

        public void setDeliveryHours(OpenTime deliveryHours) {
            this.deliveryHours = deliveryHours;
        }

        public OpenTime getPickupHours() {
            return pickupHours;
        }

        public void setPickupHours(OpenTime pickupHours) {
            this.pickupHours = pickupHours;
        }

        public OpenTimeRest getOpenTime() {
            return openTime;
        }

        public void setOpenTime(OpenTimeRest openTime) {
            this.openTime = openTime;
        }


    }


    /**
     * Open flag and message as sent under "open_time". Unlike the hour checks in the outer class,
     * nothing here is worked out from the clock; it only holds what the response said.
     */
    public class OpenTimeRest {
        @SerializedName("open")
        @Expose
        private boolean open;
        @SerializedName("message")
        @Expose
        private String message;

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

}
