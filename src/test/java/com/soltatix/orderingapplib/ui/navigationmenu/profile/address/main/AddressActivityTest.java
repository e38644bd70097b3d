/*
 * Drives the saved-address screen for a signed-in customer and checks it against the address list
 * stored on the test server. One test checks how the seeded default address is shown and which
 * extras the add and edit actions pass to NewAddressActivity. The other creates a second address
 * over HTTP, makes it the default and deletes the first one, checking both the server list and the
 * rebuilt rows after each step.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.response.CustomerAddressListResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.NewAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AddressActivityTest extends AppTest {

    /**
     * Measures and lays out the list so its rows exist before getChildAt is used. The tests call
     * this again after each server change so the rows they read match the refreshed list.
     */
    private RecyclerView rows(AddressActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvAddress);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the addresses straight from the server with the signed-in customer's token, so
     * assertions see what was stored and not what the screen shows.
     */
    private List<CustomerAddress> serverAddresses() {
        return get("/customeraddress/all?customer_token=" + Constant.CUSTOMER.getCustomerToken(),
                CustomerAddressListResponse.class).getData().getCustomerAddresses();
    }

    @Test
    public void listsTheAddressesAndOpensTheFormToAddOrEditOne() {
        loadStartupData();
        signIn();
        AddressActivity activity = open(AddressActivity.class);

        RecyclerView list = rows(activity);
        assertEquals(1, list.getChildCount());
        View home = list.getChildAt(0);
        assertEquals("Home", text(home, R.id.tvLabel));
        assertEquals("1 Dr Carlton B Goodlett Pl", text(home, R.id.tvAddress));
        assertEquals("Apt 4", text(home, R.id.tvApt));
        // For the default address the badge is shown and the make-default action is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvDefault).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvSelecttDefault).getVisibility());

        click(activity.findViewById(R.id.tvAddNewAddress));
        Intent add = nextStarted();
        assertEquals(NewAddressActivity.class.getName(), add.getComponent().getClassName());
        // The fallback of true makes this fail if the extra is missing, so the add action must
        // pass isEdit=false explicitly; the edit check below uses false as its fallback for the
        // same reason.
        assertFalse(add.getBooleanExtra("isEdit", true));

        click(home.findViewById(R.id.tvEdit));
        Intent edit = nextStarted();
        assertEquals(NewAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEdit", false));
        // The edited address travels as a serializable extra and must be the server's first
        // address, matched by id.
        assertEquals(serverAddresses().get(0).getId(), ((CustomerAddress) edit.getSerializableExtra("customerAddress")).getId());
    }

    @Test
    public void makingAnotherAddressTheDefaultAndDeletingOneGoThroughTheServer() throws IOException {
        loadStartupData();
        signIn();
        FormBody office = new FormBody.Builder().add("customer_token", Constant.CUSTOMER.getCustomerToken())
                .add("label", "Office").add("street_address", "555 Market St").add("apt", "Fl 3")
                .add("cross_street", "2nd St").add("phone", "+1(415) 555-0199").add("city", "San Francisco").add("lat", "37.7896").add("lng", "-122.4002").build();
        // The try block has an empty body and exists only to close the response after the create
        // call.
        try (Response ignored = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/customeraddress/create")
                .header("Authorization", Constant.BEARER + Constant.TOKEN).post(office).build()).execute()) {
        }
        AddressActivity activity = open(AddressActivity.class);
        RecyclerView list = rows(activity);
        assertEquals(2, list.getChildCount());

        // After making the Office address the default, the server reports "1" for it and "0" for
        // Home, so only one address stays marked as default.
        click(list.getChildAt(1).findViewById(R.id.tvSelecttDefault));
        assertEquals("1", serverAddresses().get(1).getDefaults());
        assertEquals("0", serverAddresses().get(0).getDefaults());
        list = rows(activity);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tvDefault).getVisibility());

        // Delete first opens a confirmation dialog, and the address is removed on the server only
        // after its action button is tapped.
        click(list.getChildAt(0).findViewById(R.id.tvDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAction));
        assertEquals(1, serverAddresses().size());
        assertEquals("Office", serverAddresses().get(0).getLabel());
        list = rows(activity);
        assertEquals(1, list.getChildCount());
        assertEquals("Office", text(list.getChildAt(0), R.id.tvLabel));
    }
}
