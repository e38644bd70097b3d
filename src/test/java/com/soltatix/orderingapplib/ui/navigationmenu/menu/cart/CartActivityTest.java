package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.addneworder.NewOrder;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;

import org.junit.Test;

public class CartActivityTest extends OrderScreens {

    private static void deliverTo(double lat, double lng) {
        CustomerAddress address = new CustomerAddress();
        address.setStreetAddress("somewhere");
        address.setLat(lat);
        address.setLng(lng);
        MenuPresenter.newOrder.setAddress(address);
        MenuPresenter.newOrder.setDeliveryZone(Constant.deliveryZoneData.getInsideDeliveryZone(new Coordinate(lat, lng)));
    }

    @Test
    public void totalsTakeCategoryDiscountsThenTaxAndAPercentDeliveryFee() {
        loadStartupData();
        signIn();
        NewOrderMenuItem burgers = burger();
        burgers.setQuantity(3);
        burgers.setTotalPrice(28.5f);
        order("delivery", burgers, pizza(), pizza());
        // 2200 Irving St, in the Sunset & Richmond polygon: 10% of the subtotal.
        deliverTo(37.7637, -122.4823);

        CartActivity cart = open(CartActivity.class);

        assertEquals("$56.50", text(cart, R.id.tvSubTotal));
        // Each category over $20 takes the first discount by priority, 10% (2.85 + 2.80).
        assertEquals("-$5.65", text(cart, R.id.tvDiscount));
        // 8% of the subtotal after discounts.
        assertEquals("$4.07", text(cart, R.id.tvTaxes));
        assertEquals("$5.65", text(cart, R.id.tvDeliveryFeeValue));
        assertEquals("$60.57", text(cart, R.id.tvTotal));
        assertEquals(60.568f, MenuPresenter.newOrder.getTotal(), 0.001f);
        assertTrue(cart.findViewById(R.id.tvContinueToPayment).isClickable());
    }

    @Test
    public void belowThePickupOrZoneMinimumTheCartCannotContinue() {
        loadStartupData();
        order("pickup", line("302", "Sparkling Water", 2f, 0, "3", "Drinks"));
        MenuPresenter.newOrder.getMenuItems().get(0).setTaxable("0");
        CartActivity pickup = open(CartActivity.class);
        assertFalse(pickup.findViewById(R.id.tvContinueToPayment).isClickable());
        assertEquals(View.VISIBLE, pickup.findViewById(R.id.tvMinPriceInfo).getVisibility());
        assertTrue(text(pickup, R.id.tvMinPriceInfo).contains("$5.00"));

        // Within 3 km: $15 minimum; $9.50 + tax + $2.99 fee is $13.25.
        MenuPresenter.newOrder = new NewOrder();
        order("delivery", burger());
        deliverTo(37.7793, -122.4193);
        CartActivity delivery = open(CartActivity.class);
        assertEquals("$13.25", text(delivery, R.id.tvTotal));
        assertFalse(delivery.findViewById(R.id.tvContinueToPayment).isClickable());
        assertTrue(text(delivery, R.id.tvMinPriceInfo).contains("$15.00"));
    }
}
