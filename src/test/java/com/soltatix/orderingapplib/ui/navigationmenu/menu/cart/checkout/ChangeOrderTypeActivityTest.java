/*
 * Exercises the screen that switches an order between pickup and delivery and changes its day and
 * time. Each test seeds startup data, builds an order in MenuPresenter.newOrder and opens
 * ChangeOrderTypeActivity with or without the fromCart flag. It then drives the type toggle, the
 * address link and the day/time bottom sheet, and checks what Done writes back. The sheet is read
 * as the latest dialog. selected() finds the chosen row by its text colour, and weekdayIn() names
 * a weekday the way the hours data does, so a test can remove one day's hours before opening the
 * screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.Hours;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.response.CustomerAddressListResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.address.SelectAddressActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.NewAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

public class ChangeOrderTypeActivityTest extends OrderScreens {

    /**
     * Fetches the demo customer's saved addresses from the test server and returns the first; its
     * coordinates fall inside a delivery zone, so the cart gets a fee.
     */
    private CustomerAddress home() {
        return get("/customeraddress/all?customer_token=cust-token-demo", CustomerAddressListResponse.class)
                .getData().getCustomerAddresses().get(0);
    }

    @Test
    public void switchingToPickupFromTheCartDropsTheAddressZoneAndFeeAndKeepsTheNewTime() {
        loadStartupData();
        order("delivery", burger(), pizza());
        CustomerAddress home = home();
        MenuPresenter.newOrder.setAddress(home);
        // The zone is looked up from the address's coordinates so the cart starts with a real
        // $2.99 delivery fee, which the switch to pickup must clear.
        MenuPresenter.newOrder.setDeliveryZone(Constant.deliveryZoneData.getInsideDeliveryZone(
                new Coordinate(home.getLat(), home.getLng())));
        CartActivity cart = open(CartActivity.class);
        assertEquals("$2.99", text(cart, R.id.tvDeliveryFeeValue));

        // From the cart, tvAction starts ChangeOrderTypeActivity with fromCart set to true, and
        // the test opens that same intent.
        click(cart.findViewById(R.id.tvAction));
        Intent change = started(ChangeOrderTypeActivity.class);
        assertTrue(change.getBooleanExtra("fromCart", false));
        ChangeOrderTypeActivity activity = open(ChangeOrderTypeActivity.class, change);
        // One tap on the toggle flips the order from delivery to pickup.
        click(activity.findViewById(R.id.tvChangeOrderType));
        assertEquals(activity.getString(R.string.pickupbig), text(activity, R.id.tvOrderType));

        click(activity.findViewById(R.id.tvChangeTime));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Row 1 of the day list is Tomorrow and row 3 of its time list is 1:00 AM in this data;
        // the choice reaches the screen only once tvGoMenu confirms the sheet.
        click(rows(sheet.findViewById(R.id.rvDay)).getChildAt(1).findViewById(R.id.layoutMain));
        RecyclerView times = rows(sheet.findViewById(R.id.rvTime));
        click(times.getChildAt(3).findViewById(R.id.layoutMain));
        click(sheet.findViewById(R.id.tvGoMenu));
        assertEquals("Tomorrow - 1:00 AM", text(activity, R.id.tvTime));
        // For pickup, Done clears the address and zone along with writing type, day and hour. The
        // still-open cart then shows a zero fee and hides its fee row.
        click(activity.findViewById(R.id.tvDone));

        assertEquals("pickup", MenuPresenter.newOrder.getType());
        assertEquals("Tomorrow", MenuPresenter.newOrder.getDay());
        assertEquals("1:00 AM", MenuPresenter.newOrder.getHour());
        assertNull(MenuPresenter.newOrder.getAddress());
        assertNull(MenuPresenter.newOrder.getDeliveryZone());
        assertEquals(0f, CartActivity.cartPresenter.getDeliveryFeeValue(), 0f);
        assertEquals(View.GONE, cart.findViewById(R.id.rvDeliveryFee).getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchingToDeliveryFromTheMenuNeedsASavedAddress() {
        loadStartupData();
        signIn();
        order("pickup", pizza());
        // The controller is kept because the address chosen on the next screen appears only after
        // this screen is paused and resumed.
        ActivityController<ChangeOrderTypeActivity> controller = Robolectric.buildActivity(ChangeOrderTypeActivity.class,
                intent(ChangeOrderTypeActivity.class, "fromCart", false)).setup();
        ChangeOrderTypeActivity activity = controller.get();

        click(activity.findViewById(R.id.tvChangeOrderType));
        // Delivery with no address yet: Done shows the prompt and keeps the screen open.
        click(activity.findViewById(R.id.tvDone));
        assertEquals(activity.getString(R.string.pleaseselectdeliveryaddress), message(activity));
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.tvSelectAddress));
        // A signed-in customer is sent to SelectAddressActivity with isChange set. The guest in
        // the next test gets NewAddressActivity instead.
        Intent select = started(SelectAddressActivity.class);
        assertTrue(select.getBooleanExtra("isChange", false));
        SelectAddressActivity addresses = open(SelectAddressActivity.class, select);
        click(rows(addresses.findViewById(R.id.rvAddress)).getChildAt(0).findViewById(R.id.tvSelectAddress));
        assertTrue(addresses.isFinishing());
        controller.pause().resume();
        assertEquals("1 Dr Carlton B Goodlett Pl", text(activity, R.id.tvAddress));
        later();
        click(activity.findViewById(R.id.tvDone));

        assertEquals("delivery", MenuPresenter.newOrder.getType());
        assertEquals("Home", MenuPresenter.newOrder.getAddress().getLabel());
        assertEquals("Within 3 km", MenuPresenter.newOrder.getDeliveryZone().getName());
        assertTrue(activity.isFinishing());
    }

    /** The weekday of the day the given number of days from today, as the server names it. */
    private static String weekdayIn(int days) {
        // Adding to DAY_OF_MONTH rolls month and year over. %tA gives the full English weekday
        // name, which is lower-cased, so a Monday gives "monday".
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return String.format(Locale.ENGLISH, "%tA", c).toLowerCase(Locale.ENGLISH);
    }

    /** The text of the row shown selected, or null. */
    private static String selected(RecyclerView list) {
        // Unselected rows are drawn in munchAddonGray, so the first child whose text has any other
        // colour is taken as selected. Only the list's current child views are checked, so a list
        // with no such child gives null.
        int unselected = ContextCompat.getColor(list.getContext(), R.color.munchAddonGray);
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvText);
            if (text.getCurrentTextColor() != unselected) return text.getText().toString();
        }
        return null;
    }

    @Test
    public void aDayPickedWithoutATimeLeavesTheTimeAsItWasAfterAnAddressScreen() {
        loadStartupData();
        order("pickup", pizza());
        ActivityController<ChangeOrderTypeActivity> controller = Robolectric.buildActivity(ChangeOrderTypeActivity.class,
                intent(ChangeOrderTypeActivity.class, "fromCart", false)).setup();
        ChangeOrderTypeActivity activity = controller.get();

        click(activity.findViewById(R.id.tvChangeTime));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Tomorrow is tapped but the sheet is dismissed without a time or tvGoMenu, so the day is
        // never confirmed.
        click(rows(sheet.findViewById(R.id.rvDay)).getChildAt(1).findViewById(R.id.layoutMain));
        sheet.dismiss();
        // After switching to delivery, the address link opens NewAddressActivity for this guest;
        // pause and resume cover the return from it.
        click(activity.findViewById(R.id.tvChangeOrderType));
        click(activity.findViewById(R.id.tvSelectAddress));
        started(NewAddressActivity.class);
        controller.pause().resume();

        // The time still reads Today - ASAP, so the unconfirmed day was not carried across the
        // return.
        assertEquals("Today - ASAP", text(activity, R.id.tvTime));
        later();
        // Toggling back to pickup lets Done finish without an address.
        click(activity.findViewById(R.id.tvChangeOrderType));
        click(activity.findViewById(R.id.tvDone));
        assertEquals("Today", MenuPresenter.newOrder.getDay());
        assertEquals("ASAP", MenuPresenter.newOrder.getHour());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoredTimeIsSelectedWhenTheSheetOpens() {
        loadStartupData();
        order("pickup", pizza());
        MenuPresenter.newOrder.setDay("Tomorrow");
        MenuPresenter.newOrder.setHour("1:00 AM");
        // The location takes no pickup orders on the weekday of the tenth listed day.
        Constant.restaurantLocations.getSelectedRestaurant().getPickupHours().getDayOpenHours()
                .removeIf(day -> day.getDay().equals(weekdayIn(9)));
        ChangeOrderTypeActivity activity = open(ChangeOrderTypeActivity.class, intent(ChangeOrderTypeActivity.class, "fromCart", false));

        // Even with one later weekday gone from the pickup hours, opening the sheet marks the
        // stored Tomorrow and 1:00 AM as selected.
        click(activity.findViewById(R.id.tvChangeTime));
        Dialog sheet = ShadowDialog.getLatestDialog();

        assertEquals("Tomorrow", selected(sheet.findViewById(R.id.rvDay)));
        assertEquals("1:00 AM", selected(sheet.findViewById(R.id.rvTime)));
    }

    @Test
    public void theSheetListsTheTimesOfTheTypeJustChosen() {
        loadStartupData();
        order("pickup", pizza());
        MenuPresenter.newOrder.setDay("Tomorrow");
        MenuPresenter.newOrder.setHour("1:00 AM");
        // The location does not deliver on tomorrow's weekday.
        Constant.restaurantLocations.getSelectedRestaurant().getDeliveryHours().getDayOpenHours()
                .removeIf(day -> day.getDay().equals(Hours.tomorrow()));
        ChangeOrderTypeActivity activity = open(ChangeOrderTypeActivity.class, intent(ChangeOrderTypeActivity.class, "fromCart", false));

        // Switching to delivery before opening the sheet makes it list delivery times. Tomorrow
        // stays selected, but with no delivery hours on that weekday the time list is empty.
        click(activity.findViewById(R.id.tvChangeOrderType));
        click(activity.findViewById(R.id.tvChangeTime));
        Dialog sheet = ShadowDialog.getLatestDialog();

        assertEquals("Tomorrow", selected(sheet.findViewById(R.id.rvDay)));
        assertEquals(0, ((RecyclerView) sheet.findViewById(R.id.rvTime)).getAdapter().getItemCount());
    }

    @Test
    public void aTimePickedAfterReopeningTheSheetIsForTheDayItShows() {
        loadStartupData();
        order("pickup", pizza());
        ChangeOrderTypeActivity activity = open(ChangeOrderTypeActivity.class, intent(ChangeOrderTypeActivity.class, "fromCart", false));

        click(activity.findViewById(R.id.tvChangeTime));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Tomorrow is tapped and the sheet dismissed, which must not stick to the next opening.
        click(rows(sheet.findViewById(R.id.rvDay)).getChildAt(1).findViewById(R.id.layoutMain));
        sheet.dismiss();

        later();
        click(activity.findViewById(R.id.tvChangeTime));
        sheet = ShadowDialog.getLatestDialog();
        // Reopened, the sheet shows Today again, so time row 0 is today's ASAP and the result
        // reads Today, not the day tapped before dismissal.
        assertEquals("Today", selected(sheet.findViewById(R.id.rvDay)));
        click(rows(sheet.findViewById(R.id.rvTime)).getChildAt(0).findViewById(R.id.layoutMain));
        click(sheet.findViewById(R.id.tvGoMenu));

        assertEquals("Today - ASAP", text(activity, R.id.tvTime));
    }
}
