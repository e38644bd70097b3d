/*
 * Builds menu items, categories and restaurant locations from JSON whose hours come from Hours,
 * relative to the current day and clock, then checks which are showable, open now or active.
 * window writes one open_time entry with a day, the opened and active flags as 0 or 1, and a
 * from/to pair; item wraps such entries in a MenuItem. The location checks find the selected
 * location by the RESTAURANT_TOKEN stored through SharedPrefUtil, so the token must be set before
 * the lookups that use it.
 */
package com.soltatix.orderingapplib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.soltatix.orderingapplib.Hours;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Today's windows of menu items, categories and restaurant locations, as the menu and order type screens use them. */
@RunWith(RobolectricTestRunner.class)
public class OpeningHoursTest {

    /**
     * hours[0] becomes "from" and hours[1] becomes "to", so the array needs at least two entries.
     */
    private static String window(String day, String[] hours, int opened, int active) {
        return "{\"day\":\"" + day + "\",\"opened\":" + opened + ",\"active\":" + active
                + ",\"from\":\"" + hours[0] + "\",\"to\":\"" + hours[1] + "\"}";
    }

    private static MenuItem item(String openTime) {
        return new Gson().fromJson("{\"id\":\"1\",\"name\":\"Soup\",\"open_time\":[" + openTime + "]}", MenuItem.class);
    }

    @Test
    public void menuItemIsHiddenOnlyOutsideAnOpenedWindowThatIsNotActive() {
        // A window for today that is opened, not active and not around now is the only case here
        // that hides the item.
        MenuItem closedInactive = item(window(Hours.today(), Hours.notNow(), 1, 0));
        assertFalse(closedInactive.isMenuItemShowable());
        assertFalse(closedInactive.isNowOpenMenuItem());

        // Setting active keeps the item listed even though it is still not open now.
        MenuItem closedActive = item(window(Hours.today(), Hours.notNow(), 1, 1));
        assertTrue(closedActive.isMenuItemShowable());
        assertFalse(closedActive.isNowOpenMenuItem());

        MenuItem open = item(window(Hours.today(), Hours.aroundNow(), 1, 0));
        assertTrue(open.isMenuItemShowable());
        assertTrue(open.isNowOpenMenuItem());

        // With opened at 0, the window neither hides the item nor makes it open now.
        MenuItem notOpenedToday = item(window(Hours.today(), Hours.aroundNow(), 0, 0));
        assertTrue(notOpenedToday.isMenuItemShowable());
        assertFalse(notOpenedToday.isNowOpenMenuItem());

        // A window only on another day leaves today without any window, and the item then counts
        // as both showable and open now.
        MenuItem otherDayOnly = item(window(Hours.tomorrow(), Hours.notNow(), 1, 0));
        assertTrue(otherDayOnly.isMenuItemShowable());
        assertTrue(otherDayOnly.isNowOpenMenuItem());
    }

    @Test
    public void categoryFollowsItsWindowAndListsOnlyShowableItems() {
        // Item "1" is outside its window and item "2" is inside it, so only "2" should remain
        // showable.
        String items = "[{\"id\":\"1\",\"open_time\":[" + window(Hours.today(), Hours.notNow(), 1, 0) + "]},"
                + "{\"id\":\"2\",\"open_time\":[" + window(Hours.today(), Hours.aroundNow(), 1, 0) + "]}]";
        Category closed = new Gson().fromJson("{\"id\":\"c\",\"open_time\":[" + window(Hours.today(), Hours.notNow(), 1, 0)
                + "],\"items\":" + items + "}", Category.class);
        assertFalse(closed.isCategoryShowable());
        assertFalse(closed.isNowOpenCategory());
        // The closed category still lists its own showable items, because its window does not
        // filter them.
        assertEquals(1, closed.getShowableMenuItems().size());
        assertEquals("2", closed.getShowableMenuItems().get(0).getId());

        Category open = new Gson().fromJson("{\"id\":\"c\",\"open_time\":[" + window(Hours.today(), Hours.aroundNow(), 1, 0)
                + "],\"items\":[]}", Category.class);
        assertTrue(open.isCategoryShowable());
        assertTrue(open.isNowOpenCategory());
    }

    @Test
    public void windowsRunningPastMidnightHoldTheNight() {
        // This range starts before midnight and ends after it, and the checks below expect it to
        // count as open now.
        String[] night = Hours.pastMidnight();

        MenuItem item = item(window(Hours.today(), night, 1, 0));
        assertTrue(item.isMenuItemShowable());
        assertTrue(item.isNowOpenMenuItem());

        Category category = new Gson().fromJson("{\"id\":\"c\",\"open_time\":[" + window(Hours.today(), night, 1, 0)
                + "],\"items\":[]}", Category.class);
        assertTrue(category.isCategoryShowable());
        assertTrue(category.isNowOpenCategory());

        RestaurantLocationsResponse locations = new Gson().fromJson("{\"meta\":{\"code\":200},\"data\":["
                + "{\"restaurant_name\":\"Late\",\"restaurant_token\":\"late\",\"address\":{\"lat\":1,\"lng\":1},"
                + "\"delivery_hours\":{\"day_open_hours\":[{\"day\":\"" + Hours.today() + "\",\"open_hours\":["
                + "{\"from\":\"" + night[0] + "\",\"to\":\"" + night[1] + "\"}]}]}}]}", RestaurantLocationsResponse.class);
        // The token is set first because getActiveDeliveryHour reads the selected location by it.
        SharedPrefUtil.getInstance().setValue("RESTAURANT_TOKEN", "late");
        assertEquals(night[0], locations.getActiveDeliveryHour().getFrom());
        assertTrue(locations.isTimeActiveOrderTimeInside(Hours.today(), "23:30", "delivery"));
        // The rejected time is chosen by whether the range ends exactly at 12:00 AM.
        assertFalse(locations.isTimeActiveOrderTimeInside(Hours.today(), night[1].equals("12:00 AM") ? "00:30" : "21:00", "delivery"));
    }

    @Test
    public void selectedLocationGivesTodaysHoursAndTheActiveRange() {
        String[] now = Hours.aroundNow();
        String[] notNow = Hours.notNow();
        String json = "{\"meta\":{\"code\":200},\"data\":["
                + "{\"restaurant_name\":\"North\",\"restaurant_token\":\"north\",\"address\":{\"lat\":1,\"lng\":1},"
                + "\"delivery_hours\":{\"day_open_hours\":[{\"day\":\"" + Hours.today() + "\",\"open_hours\":["
                + "{\"from\":\"" + notNow[0] + "\",\"to\":\"" + notNow[1] + "\"}]}]},"
                + "\"pickup_hours\":{\"day_open_hours\":[{\"day\":\"" + Hours.today() + "\",\"open_hours\":["
                + "{\"from\":\"" + notNow[0] + "\",\"to\":\"" + notNow[1] + "\"},{\"from\":\"" + now[0] + "\",\"to\":\"" + now[1] + "\"}]}]}},"
                + "{\"restaurant_name\":\"South\",\"restaurant_token\":\"south\",\"address\":{\"lat\":2,\"lng\":2}}]}";
        RestaurantLocationsResponse locations = new Gson().fromJson(json, RestaurantLocationsResponse.class);

        // No token is stored yet, so no location is selected.
        assertNull(locations.getSelectedRestaurant());
        SharedPrefUtil.getInstance().setValue("RESTAURANT_TOKEN", "north");
        assertEquals("North", locations.getSelectedRestaurant().getRestaurantName());

        // The result has one line for delivery, then one for pickup, with each range written as
        // "from - to" and a day's ranges joined by a newline.
        assertEquals(Arrays.asList(notNow[0] + " - " + notNow[1],
                notNow[0] + " - " + notNow[1] + "\n" + now[0] + " - " + now[1]),
                Arrays.asList(locations.getOpenedHours()));
        // Today, delivery has only the notNow range, so it has no active range, while pickup's
        // second range holds now.
        assertNull(locations.getActiveDeliveryHour());
        assertEquals(now[0], locations.getActivePickupHour().getFrom());

        // A later order time is checked against that day's ranges, start exclusive, end inclusive.
        boolean early = notNow[0].equals("12:00 AM");
        assertTrue(locations.isTimeActiveOrderTimeInside(Hours.today(), early ? "01:00" : "23:00", "delivery"));
        // When notNow starts at 12:00 AM, "00:00" is exactly that start and is rejected because
        // the start is exclusive.
        assertFalse(locations.isTimeActiveOrderTimeInside(Hours.today(), early ? "00:00" : "22:00", "delivery"));
        // The location has no ranges for tomorrow, so no time on that day falls inside.
        assertFalse(locations.isTimeActiveOrderTimeInside(Hours.tomorrow(), "23:00", "pickup"));
    }
}
