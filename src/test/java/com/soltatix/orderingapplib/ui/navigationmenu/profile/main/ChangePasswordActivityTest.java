/*
 * Checks the change-password screen for a signed-in customer. It covers a successful change, a
 * mismatched confirmation caught before any request, a wrong old password refused by the server,
 * and the request error shown when the server is stopped. A successful change is recognised by the
 * server's message, by the screen finishing, and by Constant.CUSTOMER being replaced with a new
 * object that has the same email.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Customer;
import com.soltatix.orderingapplib.utils.ClickGuard;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class ChangePasswordActivityTest extends AppTest {

    private static void fill(ChangePasswordActivity activity, String old, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.etConfirmPassword)).setText(confirm);
    }

    @Test
    public void changesThePasswordAndCloses() {
        loadStartupData();
        signIn();
        ChangePasswordActivity activity = open(ChangePasswordActivity.class);
        // The reference is kept so assertNotSame can show that a fresh customer object was
        // installed.
        Customer before = Constant.CUSTOMER;

        fill(activity, PASSWORD, "secret2", "secret2");
        click(activity.findViewById(R.id.tvChangePassword));

        assertEquals("Your password has been changed", message(activity));
        assertTrue(activity.isFinishing());
        assertNotSame(before, Constant.CUSTOMER);
        assertEquals(EMAIL, Constant.CUSTOMER.getEmail());
    }

    @Test
    public void aMismatchIsNotSentAndAWrongOldPasswordIsRefused() {
        loadStartupData();
        signIn();
        ChangePasswordActivity activity = open(ChangePasswordActivity.class);

        fill(activity, PASSWORD, "secret2", "secret3");
        click(activity.findViewById(R.id.tvChangePassword));
        assertEquals(activity.getString(R.string.enterpasswordsame),
                ((TextInputLayout) activity.findViewById(R.id.inputConfirmPassword)).getError().toString());
        // No message at all means the mismatch was caught on the form and no request went out.
        assertNull(message(activity));

        fill(activity, "wrong1", "secret2", "secret2");
        // Moves the clock past the ClickGuard interval so the second tap on the same button is not
        // discarded.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.INTERVAL_MILLIS));
        click(activity.findViewById(R.id.tvChangePassword));
        assertEquals("The old password is not correct", message(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withNoConnectionTheRequestErrorIsShownAndTheScreenStays() {
        loadStartupData();
        signIn();
        ChangePasswordActivity activity = open(ChangePasswordActivity.class);
        fill(activity, PASSWORD, "secret2", "secret2");
        // Stopping the server after the form is filled makes the tap's request fail, which should
        // produce the generic request error and leave the screen open.
        server.stop();

        click(activity.findViewById(R.id.tvChangePassword));
        assertEquals(activity.getString(R.string.requesterror), message(activity));
        assertFalse(activity.isFinishing());
    }
}
