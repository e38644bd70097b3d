/*
 * Places orders from the checkout sheet against the test server, then reads the result back from
 * both the server's stored order list and the screens. checkoutWith fills the shared order and
 * opens the sheet, payCash sets the payment method the sheet needs, and a tap on place order sends
 * the order. The tests follow a stored and confirmed order, an item the server refuses, a coupon
 * it rejects, and a stopped server.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrder;
import com.soltatix.orderingapplib.data.response.CustomerOrderListResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.confirmation.ConfirmationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class PlaceOrderTest extends OrderScreens {

    /**
     * Fetches the demo customer's orders from the server by token; the order just placed comes
     * back as the first entry, as the id check below confirms.
     */
    private List<CustomerOrder> orders() {
        return get("/customerorder/all?customer_token=cust-token-demo", CustomerOrderListResponse.class)
                .getData().getCustomerOrders();
    }

    private void payCash() {
        MenuPresenter.newOrder.getPaymentMethod().setType("cash");
        MenuPresenter.newOrder.getPaymentMethod().setName("Cash");
    }

    @Test
    public void thePlacedOrderIsStoredAndConfirmed() {
        loadStartupData();
        signIn();
        // Subtotal $37.50: a $9.50 burger plus two $14.00 pizzas.
        Dialog checkout = checkoutWith(burger(), pizza(), pizza());
        click(checkout.findViewById(R.id.tvPlaceOrder));
        // Without a payment method, the sheet stays up and the server still holds only the one
        // earlier order.
        assertTrue("no payment method: nothing is sent", checkout.isShowing());
        assertEquals(1, orders().size());

        payCash();
        click(checkout.findViewById(R.id.tvPlaceOrder));

        CustomerOrder stored = orders().get(0);
        assertEquals(2, orders().size());
        assertEquals("pickup", stored.getType());
        assertEquals("Cash", stored.getPaymentMethod());
        // As the cart worked it out: 10% off the $28 of pizza, 8% tax on the rest.
        assertEquals(2.8f, stored.getTotal().getDiscount(), 0.001f);
        // $28 of pizza is over $20, so $2.80 comes off; 8% tax on $34.70 is $2.776, which gives
        // $37.476, stored as $37.48.
        assertEquals(37.48f, stored.getTotal().getGrandTotal(), 0.001f);
        // The cart keeps the new order's id, and the customer's order count rises to 2.
        assertEquals(stored.getId(), CartPresenter.orderId);
        assertEquals(2, Constant.CUSTOMER.getNumOrder());
        assertTrue(cart.isFinishing());

        // The confirmation is opened from the intent the cart started, so it receives that
        // intent's extras.
        ConfirmationActivity confirmation = open(ConfirmationActivity.class, started(ConfirmationActivity.class));
        assertEquals("Order #" + stored.getId(),
                find(confirmation.getWindow().getDecorView(), Toolbar.class).getTitle().toString());
        assertEquals("Pickup", text(confirmation, R.id.tvOrderType));
        assertEquals("CASH", text(confirmation, R.id.tvPaymentType));
        RecyclerView lines = rows(confirmation.findViewById(R.id.rvMenuItem));
        assertEquals(3, lines.getChildCount());
        assertEquals("$37.50", text(confirmation, R.id.tvSubTotalValue));
        assertEquals("-$2.80", text(confirmation, R.id.tvDiscountValue));
        assertEquals("$37.48", text(confirmation, R.id.tvTotalValue));
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapFragment) confirmation.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        // The map arrives through a callback, so the test waits until the map is set before it
        // reads the restaurant marker.
        waitFor(() -> map.get() != null);
        assertEquals("Harbor Grill Downtown", map.get().getMarkers().get(0).getTitle());
        // After placing, the shared order is reset and its type is empty.
        assertEquals("", MenuPresenter.newOrder.getType());
    }

    @Test
    public void anItemTheServerRefusesIsOfferedForRemoval() {
        loadStartupData();
        // Fish Tacos, item 999, is the line the server refuses, and the sheet names it; no one is
        // signed in, so checkoutWith fills guest details.
        Dialog checkout = checkoutWith(burger(), line("999", "Fish Tacos", 8f, 500, "1", "Burgers"));
        payCash();
        click(checkout.findViewById(R.id.tvPlaceOrder));

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(text(sheet, R.id.tvText).contains("Fish Tacos"));
        // Removing it from the sheet drops only that line, and no order id is kept.
        click(sheet.findViewById(R.id.tvRemoveItem));

        assertEquals(1, MenuPresenter.newOrder.getMenuItems().size());
        assertEquals("101", MenuPresenter.newOrder.getMenuItems().get(0).getMenusId());
        assertEquals("", CartPresenter.orderId);
        // The cart's totals follow the shorter order: $9.50 and 8% tax.
        assertEquals("$9.50", text(cart, R.id.tvSubTotal));
        // $9.50 with 8% tax is $10.26; no category passes $20, so no discount applies.
        assertEquals("$10.26", text(cart, R.id.tvTotal));
        assertEquals(10.26f, MenuPresenter.newOrder.getTotal(), 0.001f);
    }

    @Test
    public void anOrderTheServerRefusesClosesThePlacingDialogWithItsMessage() {
        loadStartupData();
        // A coupon applied while the cart was larger no longer fits the $9.50 subtotal.
        MenuPresenter.newOrder.setCouponDiscount("SAVE10");
        // 0.95 is 10% of $9.50, but the server refuses the order with the coupon's $10.00 minimum
        // message.
        MenuPresenter.newOrder.setCouponDiscountValue(0.95f);
        Dialog checkout = checkoutWith(burger());
        payCash();
        click(checkout.findViewById(R.id.tvPlaceOrder));

        // The placing dialog closes and the message shows on the cart, which stays open with no
        // order id.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The coupon SAVE10 needs a subtotal of at least $10.00", message(cart));
        assertEquals("", CartPresenter.orderId);
        assertFalse(cart.isFinishing());
    }

    @Test
    public void anOrderSentWithoutAConnectionShowsTheRequestError() {
        loadStartupData();
        Dialog checkout = checkoutWith(burger());
        payCash();

        // With the server stopped, the request fails; the cart shows the request error and keeps
        // its line.
        server.stop();
        click(checkout.findViewById(R.id.tvPlaceOrder));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(cart.getString(R.string.requesterror), message(cart));
        assertEquals(1, MenuPresenter.newOrder.getMenuItems().size());
        assertFalse(cart.isFinishing());
    }
}
