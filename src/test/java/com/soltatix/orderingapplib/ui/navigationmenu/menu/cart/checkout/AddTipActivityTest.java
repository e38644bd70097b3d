/*
 * Drives the tip screen from a one-burger checkout. Confirming a preset writes the tip to
 * MenuPresenter.newOrder and to the checkout's tip row. Reopening starts from the stored tip,
 * which typed dollars and cents then replace.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;

import org.junit.Test;

public class AddTipActivityTest extends OrderScreens {

    @Test
    public void aPresetOrATypedTipIsAddedToTheOrder() {
        loadStartupData();
        Dialog checkout = checkoutWith(burger());
        click(checkout.findViewById(R.id.rlAddTip));
        AddTipActivity tip = open(AddTipActivity.class, started(AddTipActivity.class));

        // Position 2 of the preset list is the $5 preset here, split into whole dollars and
        // two-digit cents.
        tap(tip.findViewById(R.id.rvValue), 2);
        assertEquals("5", text(tip, R.id.etTip));
        assertEquals("00", text(tip, R.id.etTipDot));
        click(tip.findViewById(R.id.tvConfirmTip));

        assertEquals(5f, MenuPresenter.newOrder.getTip(), 0f);
        assertEquals("$5.00", text(checkout, R.id.tvSubTipValue));
        assertTrue(tip.isFinishing());

        tip = open(AddTipActivity.class);
        assertEquals("5", text(tip, R.id.etTip));
        type(tip, R.id.etTip, "3");
        // Dollars and cents are separate fields, so 3 and 50 combine into a tip of 3.5.
        type(tip, R.id.etTipDot, "50");
        click(tip.findViewById(R.id.tvConfirmTip));

        // 9.50 × 1.08 = 10.26, and adding the 3.50 tip gives 13.76, so the tax is taken before the
        // tip and not on it.
        assertEquals(3.5f, MenuPresenter.newOrder.getTip(), 0f);
        // $9.50 + 8% tax + the tip
        assertEquals("$13.76", text(checkout, R.id.tvTotalValue));
    }
}
