package com.soltatix.orderingapplib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.data.response.DeliveryZoneListResponse;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which delivery zone holds an address: circles around the selected location, then polygons. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryZoneTest {

    @After
    public void tearDown() {
        Constant.restaurantLocations = null;
    }

    @Test
    public void addressFallsInTheFirstZoneThatHoldsIt() {
        SharedPrefUtil.getInstance().setValue("RESTAURANT_TOKEN", "main");
        Constant.restaurantLocations = new Gson().fromJson("{\"data\":[{\"restaurant_token\":\"main\","
                + "\"address\":{\"lat\":37.7749,\"lng\":-122.4194}}]}", RestaurantLocationsResponse.class);
        DeliveryZoneListResponse.Data zones = new Gson().fromJson("{\"data\":{\"list\":["
                + "{\"id\":\"near\",\"type\":\"circle\",\"location\":{\"radius\":1000}},"
                + "{\"id\":\"west\",\"type\":\"sharp\",\"location\":{\"path\":["
                + "{\"lat\":37.70,\"lng\":-122.52},{\"lat\":37.70,\"lng\":-122.45},"
                + "{\"lat\":37.80,\"lng\":-122.45},{\"lat\":37.80,\"lng\":-122.52}]}},"
                + "{\"id\":\"far\",\"type\":\"circle\",\"location\":{\"radius\":5000}}]}}",
                DeliveryZoneListResponse.class).getData();

        // 500 m north of the restaurant: inside both circles, the first in list order wins.
        assertEquals("near", zones.getInsideDeliveryZone(new Coordinate(37.7794, -122.4194)).getId());
        // 3 km east: outside the small circle, inside the large one.
        assertEquals("far", zones.getInsideDeliveryZone(new Coordinate(37.7749, -122.3854)).getId());
        // West of the restaurant, inside the polygon.
        assertEquals("west", zones.getInsideDeliveryZone(new Coordinate(37.76, -122.48)).getId());
        // Far south: no zone.
        assertNull(zones.getInsideDeliveryZone(new Coordinate(37.30, -122.03)));
    }
}
