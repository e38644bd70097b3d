/*
 * Covers loyalty redemption from checkout for a signed-in customer. When the balance reaches the
 * threshold, the redeem button writes its value to MenuPresenter.newOrder and to the checkout's
 * loyalty row. That value is capped at what remains after other discounts. A balance under the
 * threshold hides the button and names the shortfall.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;

import org.junit.Test;

public class UseLoyaltyActivityTest extends OrderScreens {

    @Test
    public void pointsOverTheThresholdAreRedeemedOnTheOrder() {
        loadStartupData();
        signIn();
        Dialog checkout = checkoutWith(burger(), pizza());
        click(checkout.findViewById(R.id.rlUseLoyaltyPoints));
        UseLoyaltyActivity loyalty = open(UseLoyaltyActivity.class, started(UseLoyaltyActivity.class));

        // 100 points are needed, at $5 per 100 points; the customer has 150 points.
        assertEquals("$5.00", text(loyalty, R.id.tvMinAmountSpend));
        assertEquals(View.VISIBLE, loyalty.findViewById(R.id.tvRedeemPoints).getVisibility());
        click(loyalty.findViewById(R.id.tvRedeemPoints));

        // 150 points at $5 per 100 points is 150 / 100 × 5 = $7.50, shown negated on the checkout.
        assertEquals(7.5f, MenuPresenter.newOrder.getLoyaltyValue(), 0f);
        assertEquals("-$7.50", text(checkout, R.id.tvSubLoyaltyPoint));
        assertTrue(loyalty.isFinishing());
    }

    @Test
    public void theRedeemedValueIsCappedAtWhatIsLeftToPayAndNeedsTheThreshold() {
        loadStartupData();
        signIn();
        Dialog checkout = checkoutWith(burger());
        // The coupon is set on the order directly so less is left to pay before the points are
        // redeemed.
        MenuPresenter.newOrder.setCouponDiscount("FIVEOFF");
        MenuPresenter.newOrder.setCouponDiscountValue(5f);

        click(open(UseLoyaltyActivity.class).findViewById(R.id.tvRedeemPoints));
        // $9.50 less the $5 coupon leaves $4.50 of the $7.50 balance usable, and nothing to tax.
        assertEquals(4.5f, MenuPresenter.newOrder.getLoyaltyValue(), 0f);
        assertEquals("$0.00", text(checkout, R.id.tvTotalValue));

        // A $3 balance against the $5 threshold makes the redeem button INVISIBLE, not GONE, and
        // the info text names the $2.00 still needed.
        Constant.CUSTOMER.getLoyalty().setAmount(3f);
        UseLoyaltyActivity loyalty = open(UseLoyaltyActivity.class);
        assertEquals(View.INVISIBLE, loyalty.findViewById(R.id.tvRedeemPoints).getVisibility());
        assertTrue(text(loyalty, R.id.tvInfo).contains("$2.00"));
    }
}
