/*
 * Tests SelectOrderTypeActivity, which shows today's pickup and delivery hours and sends the user
 * on to the next step for the chosen type. Several tests edit the seed through serve() before
 * loadStartupData(), so the restaurant's hours, settings and stop times come from the edited data.
 * The order serve, then loadStartupData, then open must hold. Hours supplies today's key and time
 * ranges that are open or closed relative to now.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.Hours;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.NewAddressActivity;

import org.junit.Test;

import java.io.IOException;

public class SelectOrderTypeActivityTest extends OrderScreens {

    @Test
    public void pickupShowsTodaysHoursAndGoesOnToTheTimeWithoutAZone() {
        loadStartupData();
        // A delivery zone is set first so the test can see that choosing pickup clears it.
        MenuPresenter.newOrder.setDeliveryZone(Constant.deliveryZoneData.getDeliveryZones().get(0));
        SelectOrderTypeActivity activity = open(SelectOrderTypeActivity.class);

        // The seeded hours cover the whole day for both types.
        assertEquals("12:00 AM - 11:59 PM", text(activity, R.id.tvDeliveryTime));
        assertEquals("12:00 AM - 11:59 PM", text(activity, R.id.tvPickupTime));
        assertEquals(View.GONE, activity.findViewById(R.id.tvClosedInfoPickup).getVisibility());

        click(activity.findViewById(R.id.rlPickup));

        assertEquals("pickup", MenuPresenter.newOrder.getType());
        // Pickup needs no zone, so choosing it clears the one set earlier.
        assertNull(MenuPresenter.newOrder.getDeliveryZone());
        assertTrue(activity.isFinishing());
        started(SelectTimeActivity.class);
    }

    @Test
    public void deliveryAsAGuestAsksForANewAddress() {
        loadStartupData();
        SelectOrderTypeActivity activity = open(SelectOrderTypeActivity.class);

        // No signIn() is called here, which makes this a guest order.
        click(activity.findViewById(R.id.rlDelivery));

        assertEquals("delivery", MenuPresenter.newOrder.getType());
        Intent address = started(NewAddressActivity.class);
        // The default passed is true, so each assert passes only if the extra is present and set
        // to false.
        assertFalse(address.getBooleanExtra("isChange", true));
        assertFalse(address.getBooleanExtra("isFromCheckOutChange", true));
    }

    @Test
    public void aTypeWithoutHoursNowIsShownClosed() throws IOException {
        String[] closed = Hours.notNow();
        serve(seed -> seed.getAsJsonObject("restaurant").getAsJsonObject("hours").getAsJsonObject("pickup")
                .add(Hours.today(), hours(closed)));
        loadStartupData();

        SelectOrderTypeActivity activity = open(SelectOrderTypeActivity.class);

        // The screen shows the range joined with " - ", the same format hours() writes to the
        // seed.
        assertEquals(closed[0] + " - " + closed[1], text(activity, R.id.tvPickupTime));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvClosedInfoPickup).getVisibility());
        // Only pickup was changed, so delivery still shows as open.
        assertEquals(View.GONE, activity.findViewById(R.id.tvClosedInfoDelivery).getVisibility());
    }

    @Test
    public void aDisabledTypeWithoutHoursNowHasNoCountdown() throws IOException {
        serve(seed -> {
            JsonObject restaurant = seed.getAsJsonObject("restaurant");
            // A value of 0 disables delivery.
            restaurant.getAsJsonObject("settings").addProperty("delivery_available", 0);
            restaurant.getAsJsonObject("hours").getAsJsonObject("delivery").add(Hours.today(), hours(Hours.notNow()));
            // Downtown stops taking deliveries 30 minutes before they close.
            restaurant.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("stop_orders")
                    .get(0).getAsJsonObject().addProperty("stop_time", "30");
        });
        loadStartupData();

        SelectOrderTypeActivity activity = open(SelectOrderTypeActivity.class);

        // A disabled type shows "not available" in place of its hours, and no countdown appears
        // even though a stop time is set.
        assertEquals(activity.getString(R.string.notavailable), text(activity, R.id.tvDeliveryTime));
        assertEquals(View.GONE, activity.findViewById(R.id.tvDeliveryRemaing).getVisibility());
    }

    @Test
    public void aTypeOpenPastMidnightCountsDownToItsClose() throws IOException {
        serve(seed -> {
            JsonObject restaurant = seed.getAsJsonObject("restaurant");
            restaurant.getAsJsonObject("hours").getAsJsonObject("pickup").add(Hours.today(), hours(Hours.pastMidnight()));
            // Downtown stops taking pickups a day before they close, so the countdown always shows.
            restaurant.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("stop_orders")
                    .get(1).getAsJsonObject().addProperty("stop_time", "1440");
        });
        loadStartupData();

        SelectOrderTypeActivity activity = open(SelectOrderTypeActivity.class);

        assertEquals(View.GONE, activity.findViewById(R.id.tvClosedInfoPickup).getVisibility());
        // The pickup is open past midnight and not shown as closed, yet the countdown to its close
        // is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvPickupRemaing).getVisibility());
    }

    /** A day's hours in the seed: one range. */
    private static JsonArray hours(String[] range) {
        // The seed holds each day as an array of "start - end" strings, and this builds one such
        // entry from a two-element range.
        JsonArray hours = new JsonArray();
        hours.add(range[0] + " - " + range[1]);
        return hours;
    }
}
