/*
 * Checks sign-up as opened from the cart's continue prompt: a new email creates the account, signs
 * it in and fills the new order's customer details; a taken email or a dropped connection shows a
 * message, hides the progress view and leaves the screen open. openFromCart clicks the prompt's
 * create-account row and opens RegisterActivity with the intent it started. signUp fills every
 * field, varying only the email.
 */
package com.soltatix.orderingapplib.ui.useroperations.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerDetail;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.ContinuePaymentSignInActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.Test;

public class RegisterActivityTest extends AppTest {

    /** Sign-up as the cart's "continue" prompt opens it. */
    private RegisterActivity openFromCart() {
        loadStartupData();
        ContinuePaymentSignInActivity prompt = open(ContinuePaymentSignInActivity.class);
        click(prompt.findViewById(R.id.tvCreateAccount));
        Intent intent = nextStarted();
        assertTrue(intent.getExtras().getBoolean("fromCart"));
        return open(RegisterActivity.class, intent);
    }

    /**
     * The password and its confirmation match and the phone has ten digits, so only the email
     * decides the outcome.
     */
    private void signUp(RegisterActivity register, String email) {
        ((EditText) register.findViewById(R.id.etEmail)).setText(email);
        ((EditText) register.findViewById(R.id.etPassword)).setText("secret9");
        ((EditText) register.findViewById(R.id.etConfirmPassword)).setText("secret9");
        ((EditText) register.findViewById(R.id.etFullName)).setText("Ada Lovelace");
        ((EditText) register.findViewById(R.id.etPhoneNumber)).setText("2015550123");
        click(register.findViewById(R.id.tvCreateAccount));
    }

    @Test
    public void signUpFromTheCartSignsInAndFillsTheOrder() {
        RegisterActivity register = openFromCart();
        signUp(register, "ada@example.com");

        assertTrue(register.isFinishing());
        assertTrue(SharedPrefUtil.getInstance().getValue("IS_LOGIN", false));
        assertEquals("ada@example.com", Constant.CUSTOMER.getEmail());
        // The token the server gave the new customer is also stored in the preferences, and it is
        // not empty.
        assertEquals(Constant.CUSTOMER.getCustomerToken(), SharedPrefUtil.getInstance().getValue("CUSTOMER_TOKEN", ""));
        assertFalse(Constant.CUSTOMER.getCustomerToken().isEmpty());
        CustomerDetail detail = MenuPresenter.newOrder.getCustomerDetail();
        // "Ada Lovelace" is split at the space into the first and last names.
        assertEquals("Ada", detail.getFirstName());
        assertEquals("Lovelace", detail.getLastName());
        assertEquals("ada@example.com", detail.getEmail());
        // The ten typed digits "2015550123" become the customer's default phone with a "+1"
        // prefix, and the order copies that value.
        assertEquals(Constant.CUSTOMER.getDefaultPhone(), detail.getPhone());
        assertTrue(detail.getPhone().startsWith("+1"));
    }

    @Test
    public void takenEmailIsRefusedAndTheScreenStays() {
        RegisterActivity register = openFromCart();
        // EMAIL is the seeded account's address, so the server refuses it.
        signUp(register, EMAIL);

        assertEquals("An account with the email " + EMAIL + " already exists", message(register));
        assertFalse(register.isFinishing());
        assertEquals(View.GONE, register.findViewById(R.id.baseProgress).getVisibility());
        assertFalse(SharedPrefUtil.getInstance().getValue("IS_LOGIN", false));
        // A refused sign-up stores no login and sets no customer.
        assertNull(Constant.CUSTOMER);
    }

    @Test
    public void withNoConnectionTheRequestErrorIsShownAndTheScreenStays() {
        RegisterActivity register = openFromCart();
        // The server stops after the screen is open, so only the sign-up request meets the broken
        // connection.
        server.stop();
        signUp(register, "ada@example.com");

        assertEquals(register.getString(R.string.requesterror), message(register));
        assertFalse(register.isFinishing());
        assertEquals(View.GONE, register.findViewById(R.id.baseProgress).getVisibility());
        assertNull(Constant.CUSTOMER);
    }
}
