/*
 * Checks the promo code screen reached from checkout. A code the server refuses shows its message,
 * leaves the order's coupon empty and keeps the screen open. A known code is stored on
 * MenuPresenter.newOrder with its discount, and the discount is shown on the checkout dialog. A
 * failed request shows the generic request error.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;

import org.junit.Test;

public class AddPromoCodeActivityTest extends OrderScreens {

    @Test
    public void anUnknownCodeIsRefusedAndAKnownOneDiscountsTheOrder() {
        loadStartupData();
        Dialog checkout = checkoutWith(burger(), pizza());
        click(checkout.findViewById(R.id.rlAddPromoCode));
        AddPromoCodeActivity promo = open(AddPromoCodeActivity.class, started(AddPromoCodeActivity.class));

        type(promo, R.id.etPromoCode, "NOPE");
        click(promo.findViewById(R.id.tvApply));
        assertEquals("The coupon code NOPE is not valid", message(promo));
        assertEquals("", MenuPresenter.newOrder.getCouponDiscount());
        assertFalse(promo.isFinishing());

        // The spaces around the code check that it is trimmed before the check, since the order
        // ends up holding plain SAVE10.
        type(promo, R.id.etPromoCode, " SAVE10 ");
        later();
        click(promo.findViewById(R.id.tvApply));

        assertEquals("SAVE10", MenuPresenter.newOrder.getCouponDiscount());
        // For this burger and pizza cart the server's SAVE10 discount is 2.35, and the checkout
        // shows it negated with a dollar sign.
        assertEquals(2.35f, MenuPresenter.newOrder.getCouponDiscountValue(), 0.001f);
        assertEquals("-$2.35", text(checkout, R.id.tvCouponCode));
        assertTrue(promo.isFinishing());
    }

    @Test
    public void aCheckWithoutAConnectionShowsTheRequestError() {
        loadStartupData();
        checkoutWith(burger(), pizza());
        // Opened straight from an intent rather than through the dialog, since only the failed
        // request matters here.
        AddPromoCodeActivity promo = open(AddPromoCodeActivity.class);

        // With the test server stopped the coupon request fails, so nothing may be written to the
        // order.
        server.stop();
        type(promo, R.id.etPromoCode, "SAVE10");
        click(promo.findViewById(R.id.tvApply));

        assertEquals(promo.getString(R.string.requesterror), message(promo));
        assertEquals("", MenuPresenter.newOrder.getCouponDiscount());
        assertFalse(promo.isFinishing());
    }
}
