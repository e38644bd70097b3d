/*
 * Tests the new-address form from search to save. The test types into the address box, lets the
 * delayed place lookups run, picks a suggestion, chooses a label and fills the other fields.
 * ReverseGeocoder is installed as a shadow and primed with answer(...), which fixes the street,
 * city and zip the form receives. In these tests a guest's saved address lands on
 * MenuPresenter.newOrder and leads to time selection, while a signed-in customer's address is
 * posted to the server. The cases cover a missing apartment field, an address outside every
 * delivery zone, overlapping lookups and a server refusal.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ReverseGeocoder;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.response.CustomerAddressListResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@Config(shadows = ReverseGeocoder.class)
public class NewAddressActivityTest extends OrderScreens {

    private NewAddressActivity open() {
        // Setting all three flags to false opens the form as a plain new address, with no change,
        // checkout or cart context.
        return open(NewAddressActivity.class, intent(NewAddressActivity.class,
                "isChange", false, "isFromCheckOutChange", false, "isFromCart", false));
    }

    /** Searches, picks the first suggestion, labels it Home and fills cross street and phone. */
    private void fill(NewAddressActivity activity, String search) {
        type(activity, R.id.etAddress, search);
        // Idling the main looper for 200 ms lets any lookup scheduled after typing start, and
        // waitForRequests lets the network calls finish before the suggestion card is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitForRequests();
        RecyclerView places = activity.findViewById(R.id.rvPlace);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardPlaces).getVisibility());
        tap(places, 0);

        click(activity.findViewById(R.id.tvAddressLabel));
        Dialog labels = ShadowDialog.getLatestDialog();
        // The first row in the label dialog is the one that yields "Home", and Done applies it to
        // the form.
        click(rows(labels.findViewById(R.id.rvLabel)).getChildAt(0).findViewById(R.id.layoutMain));
        click(labels.findViewById(R.id.tvDone));
        assertEquals("Home", text(activity, R.id.tvAddressLabel));

        type(activity, R.id.etCrossStreet, "2nd St");
        // The ten digits typed here come back as "+1(201) 555-0123" on the saved address, so the
        // form adds the country code and the formatting.
        type(activity, R.id.etPhoneNumber, "2015550123");
    }

    @Test
    public void aGuestAddsAnAddressFoundByPlaceSearchAndAMissingFieldIsFlagged() {
        loadStartupData();
        MenuPresenter.newOrder.setType("delivery");
        ReverseGeocoder.answer("555 Market St", "San Francisco", "94105");
        NewAddressActivity activity = open();

        fill(activity, "555 Market");
        assertEquals("555 Market St", text(activity, R.id.etAddress));
        // The first save has no apartment entered, so it must stop at the field error and leave
        // the order without an address.
        click(activity.findViewById(R.id.tvSave));
        assertEquals(activity.getString(R.string.entertheapt),
                ((TextInputLayout) activity.findViewById(R.id.inputApt)).getError().toString());
        assertNull(MenuPresenter.newOrder.getAddress());

        type(activity, R.id.etApt, "Suite 5");
        later();
        click(activity.findViewById(R.id.tvSave));

        CustomerAddress address = MenuPresenter.newOrder.getAddress();
        assertEquals("555 Market St", address.getStreetAddress());
        assertEquals("San Francisco", address.getCity());
        assertEquals("94105", address.getZipcode());
        assertEquals("Home", address.getLabel());
        assertEquals("Suite 5", address.getApt());
        assertEquals("2nd St", address.getCrossStreet());
        assertEquals("+1(201) 555-0123", address.getPhone());
        // For this geocoded address the zone picked from the startup data is "Within 3 km".
        assertEquals("Within 3 km", MenuPresenter.newOrder.getDeliveryZone().getName());
        started(SelectTimeActivity.class);
        // The started screen is checked before idling, but finishing is checked only after 500 ms,
        // which allows for a delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsideEveryZoneAGuestIsRefusedAndACustomerMaySaveAnyway() {
        loadStartupData();
        ReverseGeocoder.answer("1 Infinite Loop", "Cupertino", "95014");
        NewAddressActivity guest = open();
        fill(guest, "Infinite Loop");
        type(guest, R.id.etApt, "Building 1");
        click(guest.findViewById(R.id.tvSave));

        // A guest outside every zone gets the delivery error, nothing is stored, and the
        // save-anyway row stays hidden.
        assertEquals(guest.getString(R.string.deliveryerror), message(guest));
        assertNull(MenuPresenter.newOrder.getAddress());
        assertEquals(View.GONE, guest.findViewById(R.id.rlSaveAnyway).getVisibility());

        signIn();
        NewAddressActivity customer = open();
        fill(customer, "Infinite Loop");
        type(customer, R.id.etApt, "Building 1");
        click(customer.findViewById(R.id.tvSave));
        ViewGroup saveAnyway = customer.findViewById(R.id.rlSaveAnyway);
        assertEquals(View.VISIBLE, saveAnyway.getVisibility());
        // For a signed-in customer the save-anyway row appears; its second child is the control
        // that stores the address despite the zone check.
        click(saveAnyway.getChildAt(1));

        // The fixed token must match the customer that signIn installs. The seeded address stays
        // at index 0, so the new one is read at index 1.
        List<CustomerAddress> saved = get("/customeraddress/all?customer_token=cust-token-demo",
                CustomerAddressListResponse.class).getData().getCustomerAddresses();
        assertEquals(2, saved.size());
        assertEquals("1 Infinite Loop", saved.get(1).getStreetAddress());
        assertEquals("Cupertino", saved.get(1).getCity());
        assertEquals("Home", saved.get(1).getLabel());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(customer.isFinishing());
    }

    @Test
    public void lookupsStillInFlightDoNotAddToTheSuggestions() {
        loadStartupData();
        NewAddressActivity activity = open();
        // Two edits arrive before the looper idles once. Exactly two suggestions, both for Market,
        // are expected, so results from the earlier "Marke" lookup must not be appended.
        type(activity, R.id.etAddress, "Marke");
        type(activity, R.id.etAddress, "Market");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitForRequests();

        RecyclerView places = rows(activity.findViewById(R.id.rvPlace));
        assertEquals(2, places.getAdapter().getItemCount());
        assertTrue(text(places.getChildAt(0), R.id.tvAddress).startsWith("555 Market St"));
        assertTrue(text(places.getChildAt(1), R.id.tvAddress).startsWith("1455 Market St"));
    }

    @Test
    public void anAddressTheServerRefusesIsNotReportedAsSaved() {
        loadStartupData();
        signIn();
        // The customer is signed in first and only the token is then replaced, so the save request
        // reaches the server and is refused.
        Constant.CUSTOMER.setCustomerToken("cust-token-revoked");
        ReverseGeocoder.answer("555 Market St", "San Francisco", "94105");
        NewAddressActivity activity = open();
        fill(activity, "555 Market");
        type(activity, R.id.etApt, "Suite 5");

        click(activity.findViewById(R.id.tvSave));
        // The server's refusal text is shown as-is, and after the same 500 ms idle as a successful
        // save the form must still be open.
        assertEquals("Customer not found, please sign in again", message(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.isFinishing());
    }
}
