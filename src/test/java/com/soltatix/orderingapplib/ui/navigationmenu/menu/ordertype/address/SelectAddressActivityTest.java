/*
 * Tests choosing a saved address for a delivery order. In the first test a second address is
 * created through the backend's HTTP API after sign-in and before the screen opens, so the
 * screen's load includes it. Picking an address that falls outside every delivery zone is refused
 * and leaves the order unchanged. Picking one inside a zone sets the address and zone and moves on
 * to choosing a time. The second test stops the server so that loading the addresses fails.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;

import org.junit.Test;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SelectAddressActivityTest extends OrderScreens {

    /** A form POST to the stand-in, as another client of the backend would send it. */
    private void post(String path, String... keysAndValues) {
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // when the last value is read.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        // Sends the same bearer token header the app uses, so the backend accepts the request.
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", Constant.BEARER + Constant.TOKEN).post(form.build()).build();
        // try-with-resources closes the response body even when the status check throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Any non-2xx status fails the test and reports the path and the code.
            if (!response.isSuccessful()) throw new AssertionError(path + " -> " + response.code());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSavedAddressInsideAZoneIsChosenAndOneOutsideIsRefused() {
        loadStartupData();
        signIn();
        // The address is created after signIn() and before the screen opens, so it appears in the
        // list the screen loads.
        post("/customeraddress/create", "customer_token", "cust-token-demo", "label", "Work",
                "street_address", "1 Infinite Loop", "city", "Cupertino", "lat", "37.3318", "lng", "-122.0312");
        MenuPresenter.newOrder.setType("delivery");
        SelectAddressActivity activity = open(SelectAddressActivity.class,
                intent(SelectAddressActivity.class, "isChange", false, "isFromCheckOutChange", false, "isFromCart", false));
        RecyclerView list = rows(activity.findViewById(R.id.rvAddress));
        // The address from the seed comes first and the one just created follows it.
        assertEquals("Home", text(list.getChildAt(0), R.id.tvLabel));
        assertEquals("Work", text(list.getChildAt(1), R.id.tvLabel));

        click(list.getChildAt(1).findViewById(R.id.tvSelectAddress));

        // An address outside every zone shows the delivery error, sets no address, and keeps the
        // screen open.
        assertEquals(activity.getString(R.string.deliveryerror), message(activity));
        assertNull(MenuPresenter.newOrder.getAddress());
        assertFalse(activity.isFinishing());

        click(list.getChildAt(0).findViewById(R.id.tvSelectAddress));

        assertEquals("1 Dr Carlton B Goodlett Pl", MenuPresenter.newOrder.getAddress().getStreetAddress());
        // The address inside a zone also sets that zone on the order.
        assertEquals("Within 3 km", MenuPresenter.newOrder.getDeliveryZone().getName());
        assertTrue(activity.isFinishing());
        started(SelectTimeActivity.class);
    }

    @Test
    public void addressesThatCannotBeLoadedSayWhy() {
        loadStartupData();
        signIn();
        MenuPresenter.newOrder.setType("delivery");
        // Stopped after startup and sign-in, so only the address request fails.
        server.stop();

        SelectAddressActivity activity = open(SelectAddressActivity.class,
                intent(SelectAddressActivity.class, "isChange", false, "isFromCheckOutChange", false, "isFromCart", false));

        assertEquals(activity.getString(R.string.requesterror), message(activity));
        // A failed load keeps the screen open so the error can be read.
        assertFalse(activity.isFinishing());
    }
}
