package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.Hours;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.NewAddressActivity;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import standin.backend.BackendServer;

public class SelectOrderTypeActivityTest extends OrderScreens {

    @Test
    public void pickupShowsTodaysHoursAndGoesOnToTheTimeWithoutAZone() {
        loadStartupData();
        MenuPresenter.newOrder.setDeliveryZone(Constant.deliveryZoneData.getDeliveryZones().get(0));
        SelectOrderTypeActivity activity = open(SelectOrderTypeActivity.class);

        assertEquals("12:00 AM - 11:59 PM", text(activity, R.id.tvDeliveryTime));
        assertEquals("12:00 AM - 11:59 PM", text(activity, R.id.tvPickupTime));
        assertEquals(View.GONE, activity.findViewById(R.id.tvClosedInfoPickup).getVisibility());

        click(activity.findViewById(R.id.rlPickup));

        assertEquals("pickup", MenuPresenter.newOrder.getType());
        assertNull(MenuPresenter.newOrder.getDeliveryZone());
        assertTrue(activity.isFinishing());
        started(SelectTimeActivity.class);
    }

    @Test
    public void deliveryAsAGuestAsksForANewAddress() {
        loadStartupData();
        SelectOrderTypeActivity activity = open(SelectOrderTypeActivity.class);

        click(activity.findViewById(R.id.rlDelivery));

        assertEquals("delivery", MenuPresenter.newOrder.getType());
        Intent address = started(NewAddressActivity.class);
        assertFalse(address.getBooleanExtra("isChange", true));
        assertFalse(address.getBooleanExtra("isFromCheckOutChange", true));
    }

    @Test
    public void aTypeWithoutHoursNowIsShownClosed() throws IOException {
        String[] closed = Hours.notNow();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray pickup = new JsonArray();
        pickup.add(closed[0] + " - " + closed[1]);
        seed.getAsJsonObject("restaurant").getAsJsonObject("hours").getAsJsonObject("pickup").add(Hours.today(), pickup);
        Path copy = Files.createTempFile("seed", ".json");
        Files.write(copy, seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = BackendServer.start(0, copy, false);
        Constant.BASE_URL = server.baseUrl();
        loadStartupData();

        SelectOrderTypeActivity activity = open(SelectOrderTypeActivity.class);

        assertEquals(closed[0] + " - " + closed[1], text(activity, R.id.tvPickupTime));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvClosedInfoPickup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvClosedInfoDelivery).getVisibility());
    }
}
