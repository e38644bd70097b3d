/*
 * Drives the loyalty screens through the shared app harness, which loads startup data, signs in
 * and opens screens. One test reads the signed-in customer's balance against the redemption
 * threshold, then lowers the stored loyalty amount and reopens the screen to check the shortfall
 * text. The other test opens the guest prompt and checks where its two buttons lead.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.useroperations.login.LoginActivity;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterActivity;

import org.junit.Test;

public class LoyaltyPointActivityTest extends AppTest {

    /**
     * Takes the next intent the app started and fails unless it targets the given screen, so each
     * call uses up one started intent, in order.
     */
    private Intent started(Class<?> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheBalanceAgainstTheRedemptionThreshold() {
        loadStartupData();
        signIn();
        // 150 points = $7.50; the threshold is 100 / 100 * $5.00.
        LoyaltyPointActivity loyalty = open(LoyaltyPointActivity.class);
        assertEquals("$5.00", text(loyalty, R.id.tvMinAmountSpend));
        assertEquals("$0.00", text(loyalty, R.id.tvStartValue));
        assertEquals(loyalty.getString(R.string.youcanredeem), text(loyalty, R.id.tvInfo));
        assertEquals(loyalty.getString(R.string.start_a_new_ordernow), text(loyalty, R.id.tvSubButon));

        // At or over the threshold, the button closes the loyalty screen and starts the menu.
        click(loyalty.findViewById(R.id.tvSubButon));
        assertTrue(loyalty.isFinishing());
        started(MenuActivity.class);

        // Below the threshold the screen tells what is left to spend.
        Constant.CUSTOMER.getLoyalty().setAmount(1.25f);
        // A fresh screen is opened to show the changed amount: the $5.00 threshold minus $1.25
        // leaves the $3.75 in the text.
        loyalty = open(LoyaltyPointActivity.class);
        assertEquals(loyalty.getString(R.string.youneedtospend) + " $3.75 " + loyalty.getString(R.string.moretoredeem),
                text(loyalty, R.id.tvInfo));
        assertEquals(loyalty.getString(R.string.ordernowto), text(loyalty, R.id.tvSubButon));
    }

    @Test
    public void aGuestIsAskedToSignInOrSignUp() {
        loadStartupData();
        LoyaltyPointSignUpActivity prompt = open(LoyaltyPointSignUpActivity.class);

        click(prompt.findViewById(R.id.tvSignIn));
        // With a default of true, the check passes only if the extra is present and false, unlike
        // the cart's sign-in, which sends true.
        assertFalse(started(LoginActivity.class).getBooleanExtra("fromCart", true));
        click(prompt.findViewById(R.id.rlSignUp));
        assertFalse(started(RegisterActivity.class).getBooleanExtra("fromCart", true));
    }
}
