/*
 * Checks sign-in as opened from the cart's continue prompt: a correct password stores the login,
 * sets Constant.CUSTOMER and fills the new order's customer details; a wrong password or a dropped
 * connection shows a message, hides the progress view and leaves the screen open. openFromCart
 * clicks the prompt's sign-in row and opens LoginActivity with the intent it started. signIn types
 * EMAIL and the given password.
 */
package com.soltatix.orderingapplib.ui.useroperations.login;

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

public class LoginActivityTest extends AppTest {

    /** Sign-in as the cart's "continue" prompt opens it. */
    private LoginActivity openFromCart() {
        loadStartupData();
        ContinuePaymentSignInActivity prompt = open(ContinuePaymentSignInActivity.class);
        click(prompt.findViewById(R.id.tvSignIn));
        Intent intent = nextStarted();
        // The prompt marks the intent with fromCart, which later sends the customer's details into
        // the order.
        assertTrue(intent.getExtras().getBoolean("fromCart"));
        return open(LoginActivity.class, intent);
    }

    private void signIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.etEmail)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        click(login.findViewById(R.id.tvSignIn));
    }

    @Test
    public void signInFromTheCartFillsTheOrder() {
        LoginActivity login = openFromCart();
        signIn(login, PASSWORD);

        assertTrue(login.isFinishing());
        assertTrue(SharedPrefUtil.getInstance().getValue("IS_LOGIN", false));
        // The server's token is kept both in the preferences and on Constant.CUSTOMER.
        assertEquals("cust-token-demo", SharedPrefUtil.getInstance().getValue("CUSTOMER_TOKEN", ""));
        assertEquals("cust-token-demo", Constant.CUSTOMER.getCustomerToken());
        CustomerDetail detail = MenuPresenter.newOrder.getCustomerDetail();
        assertEquals("Demo", detail.getFirstName());
        assertEquals("Customer", detail.getLastName());
        assertEquals(EMAIL, detail.getEmail());
        // The phone is copied into the order in its formatted form.
        assertEquals("+1(415) 555-0123", detail.getPhone());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheScreenStays() {
        LoginActivity login = openFromCart();
        signIn(login, "wrong-pass");

        assertEquals("Wrong email or password", message(login));
        assertFalse(login.isFinishing());
        // The progress view is hidden again after a refusal.
        assertEquals(View.GONE, login.findViewById(R.id.baseProgress).getVisibility());
        assertFalse(SharedPrefUtil.getInstance().getValue("IS_LOGIN", false));
        // No customer is set after a failed sign-in.
        assertNull(Constant.CUSTOMER);
    }

    @Test
    public void withNoConnectionTheRequestErrorIsShownAndTheScreenStays() {
        LoginActivity login = openFromCart();
        server.stop();
        signIn(login, PASSWORD);

        assertEquals(login.getString(R.string.requesterror), message(login));
        assertFalse(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.baseProgress).getVisibility());
        assertNull(Constant.CUSTOMER);
    }
}
