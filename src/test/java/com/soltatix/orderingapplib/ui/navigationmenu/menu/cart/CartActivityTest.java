/*
 * Exercises the cart screen on top of the menu and item screens. Orders go into the shared
 * MenuPresenter.newOrder, either through the item screen or as bare lines, and then a CartActivity
 * is opened so its views and the order's stored total can be read back. The helpers set type, day
 * and hour. For delivery they also set the address and the zone found for its coordinates, which
 * the fee and the minimum depend on. The tests cover pricing, minimums, disabled discounts,
 * editing and removing lines, and the order note.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.addneworder.NewOrder;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderingTest;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CartActivityTest extends OrderingTest {

    /** Today, as soon as possible, as the time screen stores it. */
    private static void orderNow(String type) {
        MenuPresenter.newOrder.setType(type);
        MenuPresenter.newOrder.setDay("TODAY");
        MenuPresenter.newOrder.setHour("ASAP");
    }

    /** A delivery to the address, with the zone that holds it, as the address screen sets them. */
    private static void deliverTo(String street, double lat, double lng) {
        orderNow("delivery");
        // The address is filled through its JSON field names, such as street_address, by parsing
        // with Gson rather than by calling setters.
        CustomerAddress address = new Gson().fromJson("{\"label\":\"Home\",\"street_address\":\"" + street
                + "\",\"phone\":\"+1(415) 555-0123\",\"lat\":" + lat + ",\"lng\":" + lng + "}", CustomerAddress.class);
        MenuPresenter.newOrder.setAddress(address);
        // The zone comes from the loaded zone data for these coordinates; the two addresses used
        // below fall in a fixed-fee zone and a percent-fee zone.
        MenuPresenter.newOrder.setDeliveryZone(Constant.deliveryZoneData.getInsideDeliveryZone(new Coordinate(lat, lng)));
    }

    /**
     * Rows of the cart's item list, laid out at full height so every line is present.
     */
    private static List<View> lines(CartActivity cart) {
        return rowViews(cart.findViewById(R.id.rvMenuItem));
    }

    @Test
    public void deliveryCartShowsLinesDiscountTaxFeeAndTotal() {
        // The menu has to be open because addItem looks items up in the menu presenter's loaded
        // items.
        openMenu();
        deliverTo("1 Dr Carlton B Goodlett Pl", 37.7793, -122.4193);
        // Two burgers with onion rings come to $22.00 ($9.50 plus $1.50 each), and the lemonade
        // brings the subtotal to $25.00.
        addItem("101", 2, "Onion rings");
        addItem("301", 1, "Regular");
        CartActivity cart = open(CartActivity.class);

        View burger = lines(cart).get(0);
        assertEquals("2 X Classic Burger", text(burger, R.id.tvName));
        assertEquals("$22.00", text(burger, R.id.tvPrice));
        assertEquals("- Onion rings (410 cal.)  +$1.50", text(rowViews(burger.findViewById(R.id.rvAddon)).get(0), R.id.txAddonText));
        assertEquals("Lemonade", text(lines(cart).get(1), R.id.tvName));
        assertEquals("1 Dr Carlton B Goodlett Pl", text(cart, R.id.tvDeliveryAddress));

        // 10% off a category over $20 (burgers only); 8% tax after discounts; the zone's fixed fee.
        assertEquals("$25.00", text(cart, R.id.tvSubTotal));
        // Only the burgers qualify: $22 is over $20, so 10% gives $2.20, while the $3 drink
        // category gets nothing.
        View discount = rowViews(cart.findViewById(R.id.rvSubDiscount)).get(0);
        assertEquals("Burgers", text(discount, R.id.tvText));
        assertEquals("-$2.20", text(discount, R.id.tvValue));
        assertEquals("-$2.20", text(cart, R.id.tvDiscount));
        // Tax is 8% of $25.00 − $2.20 = $22.80, which is $1.824 and shows as $1.82; adding the
        // $2.99 fee gives $27.61.
        assertEquals("$1.82", text(cart, R.id.tvTaxes));
        assertEquals("$2.99", text(cart, R.id.tvDeliveryFeeValue));
        assertEquals("$27.61", text(cart, R.id.tvTotal));
        // The cart also writes its total into the shared order, which is compared within a cent
        // because it is a float.
        assertEquals(27.61f, MenuPresenter.newOrder.getTotal(), 0.01);
        assertEquals(View.GONE, cart.findViewById(R.id.tvMinPriceInfo).getVisibility());
        assertTrue(cart.findViewById(R.id.tvContinueToPayment).isClickable());
    }

    @Test
    public void minimumFeeConditionsAndDiscountThresholdApply() {
        // Lines are built directly in the order here, so the menu screen is never opened.
        loadStartupData();

        // Pickup of a non-taxable $2 drink, under the $5 pickup minimum: no tax, continue disabled.
        orderNow("pickup");
        // The helper adds the line to the order itself; the taxable flag "0" is why the tax stays
        // $0.00.
        line("302", "3", "Drinks", 2f).setTaxable("0");
        CartActivity cart = open(CartActivity.class);
        assertEquals("$0.00", text(cart, R.id.tvTaxes));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tvMinPriceInfo).getVisibility());
        assertFalse(cart.findViewById(R.id.tvContinueToPayment).isClickable());

        // The percent zone: 5% of $65 past its $60 condition. Burgers at exactly $20 get no discount.
        MenuPresenter.newOrder = new NewOrder();
        deliverTo("3500 Balboa St", 37.7757, -122.4968);
        line("101", "1", "Burgers", 20f);
        // Subtotal $65.00: the pizza's $45 gets 10% off ($4.50) and the burgers' $20 gets none.
        // Tax is 8% of $60.50 = $4.84, the fee is 5% of $65 = $3.25, and the total is $68.59.
        line("201", "2", "Pizza", 45f);
        cart = open(CartActivity.class);
        assertEquals(1, rowViews(cart.findViewById(R.id.rvSubDiscount)).size());
        assertEquals("-$4.50", text(cart, R.id.tvDiscount));
        assertEquals("$3.25", text(cart, R.id.tvDeliveryFeeValue));
        assertEquals("$68.59", text(cart, R.id.tvTotal));
        assertEquals(View.GONE, cart.findViewById(R.id.tvMinPriceInfo).getVisibility());

        // The fixed zone delivers free over $50.
        deliverTo("1 Dr Carlton B Goodlett Pl", 37.7793, -122.4193);
        cart = open(CartActivity.class);
        assertEquals(View.GONE, cart.findViewById(R.id.rvDeliveryFee).getVisibility());

        // Under that zone's $15 minimum, delivery cannot continue either.
        MenuPresenter.newOrder = new NewOrder();
        deliverTo("1 Dr Carlton B Goodlett Pl", 37.7793, -122.4193);
        line("101", "1", "Burgers", 9.5f);
        cart = open(CartActivity.class);
        assertFalse(cart.findViewById(R.id.tvContinueToPayment).isClickable());
        assertTrue(text(cart, R.id.tvMinPriceInfo).contains("$15.00"));
    }

    @Test
    public void cartOpensWithoutDiscountsWhenTheyAreOff() {
        loadStartupData();
        // Both the setting and the discount data are cleared, so the cart has neither to work
        // with.
        Constant.restaurantDetails.getData().getSettings().setDiscountAvailable(0);
        Constant.discountData = null;
        orderNow("pickup");
        line("101", "1", "Burgers", 30f);

        CartActivity cart = open(CartActivity.class);
        assertEquals(View.GONE, cart.findViewById(R.id.rlDiscount).getVisibility());
        // With no discount and a pickup, the total is $30 plus 8% tax = $32.40.
        assertEquals("$32.40", text(cart, R.id.tvTotal));
    }

    @Test
    public void editingALineMovesItToTheEnd() {
        openMenu();
        orderNow("pickup");
        addItem("101", 1, "Fries");
        addItem("301", 1, "Regular");
        CartActivity cart = open(CartActivity.class);

        // The edit button starts the item screen with the line rather than opening it, and
        // nextStarted passes that intent to open.
        click(lines(cart).get(0).findViewById(R.id.tvEditOrder));
        ItemActivity edit = open(ItemActivity.class, nextStarted());
        // In edit mode, the add button reads as an update.
        assertEquals(edit.getString(R.string.updateitemoncart), text(edit, R.id.tvAddItemToCart));
        // Ticking Side salad replaces Fries in the mandatory side, as the single choice 10013
        // checked below shows.
        tick(edit, "Side salad");
        click(edit.findViewById(R.id.rlAddItemToCart));

        assertTrue(edit.isFinishing());
        assertEquals(2, MenuPresenter.newOrder.getMenuItems().size());
        // The updated burger is taken from its place and appended, so the lemonade moves to the
        // front.
        assertEquals("301", MenuPresenter.newOrder.getMenuItems().get(0).getMenusId());
        assertEquals("1001:10013x1", chosen(MenuPresenter.newOrder.getMenuItems().get(1)));
    }

    @Test
    public void removingLinesChecksTheMinimumAndTheLastClosesTheCart() {
        loadStartupData();
        orderNow("pickup");
        line("101", "1", "Burgers", 9.5f);
        line("301", "3", "Drinks", 3f);
        // $9.50 plus $3.00 is over the $5 pickup minimum, so continue starts enabled.
        CartActivity cart = open(CartActivity.class);
        assertTrue(cart.findViewById(R.id.tvContinueToPayment).isClickable());

        // Without the burger the order drops under the $5 pickup minimum.
        click(lines(cart).get(0).findViewById(R.id.tvRemoveOrder));
        assertEquals("$3.00", text(cart, R.id.tvSubTotal));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tvMinPriceInfo).getVisibility());
        assertTrue(text(cart, R.id.tvMinPriceInfo).contains("$5.00"));
        assertFalse(cart.findViewById(R.id.tvContinueToPayment).isClickable());
        assertFalse(cart.isFinishing());

        // Removing the last line shows the empty-cart message, but the cart finishes only after a
        // second of main-looper time, which idleFor(1) runs.
        click(lines(cart).get(0).findViewById(R.id.tvRemoveOrder));
        assertEquals(cart.getString(R.string.therearnenoitemscart), message(cart));
        assertFalse(cart.isFinishing());
        idleFor(1);
        assertTrue(cart.isFinishing());
    }

    @Test
    public void orderNoteIsAddedAndCleared() {
        loadStartupData();
        orderNow("pickup");
        line("101", "1", "Burgers", 9.5f);
        CartActivity cart = open(CartActivity.class);

        click(cart.findViewById(R.id.tvAddSpecialRequest));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSpecialRequest)).setText("  Ring the bell ");
        // Saving trims the typed note before it is shown and stored in the order.
        click(dialog.findViewById(R.id.tvSave));
        assertEquals("Ring the bell", text(cart, R.id.tvSpecialRequest));
        assertEquals("Ring the bell", MenuPresenter.newOrder.getInstruction());

        // Clearing empties the order's note and swaps the note row back for the add button.
        click(cart.findViewById(R.id.tvClearNote));
        assertEquals("", MenuPresenter.newOrder.getInstruction());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tvAddSpecialRequest).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.rlSpecialRequest).getVisibility());
    }
}
