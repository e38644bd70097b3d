/*
 * Follows how the cart hands over to payment. A guest who taps continue gets the sign-in choice
 * screen, and each of its three buttons is checked. The guest then enters details on the customer
 * info screen, which validates them and stores them in MenuPresenter.newOrder before the checkout
 * sheet shows them. A signed-in customer goes straight to the sheet, and a failed update of a
 * signed-in customer's details leaves the order's details unchanged.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerDetail;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.CustomerInfoActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.useroperations.login.LoginActivity;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterActivity;

import org.junit.Test;

public class ContinuePaymentTest extends OrderScreens {

    @Test
    public void aGuestChoosesSignInSignUpOrEntersGuestDetailsAndThenChecksOut() {
        loadStartupData();
        // No one is signed in and no guest details are set, so continue starts the sign-in choice
        // instead of showing the checkout sheet.
        order("pickup", burger());
        CartActivity cart = open(CartActivity.class);
        click(cart.findViewById(R.id.tvContinueToPayment));
        started(ContinuePaymentSignInActivity.class);

        ContinuePaymentSignInActivity choice = open(ContinuePaymentSignInActivity.class);
        click(choice.findViewById(R.id.tvSignIn));
        // With a default of false, the check passes only when the cart flag is sent as true.
        assertTrue(started(LoginActivity.class).getBooleanExtra("fromCart", false));
        choice = open(ContinuePaymentSignInActivity.class);
        click(choice.findViewById(R.id.tvCreateAccount));
        assertTrue(started(RegisterActivity.class).getBooleanExtra("fromCart", false));
        choice = open(ContinuePaymentSignInActivity.class);
        click(choice.findViewById(R.id.tvGuestAcount));
        assertTrue(choice.isFinishing());
        started(CustomerInfoActivity.class);

        CustomerInfoActivity info = open(CustomerInfoActivity.class);
        type(info, R.id.etFullName, "Ann Lee");
        // "ann@example" is rejected by the email check, so nothing is written to the order's
        // details.
        type(info, R.id.etEmail, "ann@example");
        type(info, R.id.etPhoneNumber, "2015550123");
        click(info.findViewById(R.id.tvSave));
        assertEquals(info.getString(R.string.err_msg_email),
                ((TextInputLayout) info.findViewById(R.id.inputEmail)).getError().toString());
        assertEquals("", MenuPresenter.newOrder.getCustomerDetail().getFirstName());

        type(info, R.id.etEmail, "ann@example.com");
        // Advances the clock past the ClickGuard interval so the second tap on the same Save
        // button is not dropped.
        later();
        click(info.findViewById(R.id.tvSave));
        CustomerDetail detail = MenuPresenter.newOrder.getCustomerDetail();
        // The full name is split at the space into first and last name, and the ten digits are
        // stored as "+1(201) 555-0123".
        assertEquals("Ann", detail.getFirstName());
        assertEquals("Lee", detail.getLastName());
        assertEquals("ann@example.com", detail.getEmail());
        assertEquals("+1(201) 555-0123", detail.getPhone());
        assertTrue(info.isFinishing());

        // The same wait applies to continue, which was already tapped once on this cart.
        later();
        Dialog checkout = checkout(cart);
        assertTrue(checkout.isShowing());
        // The sheet lists name, email and phone on separate lines, with a space added after +1.
        assertEquals("Ann Lee\nann@example.com\n+1 (201) 555-0123", text(checkout, R.id.tvUserInfo));
    }

    @Test
    public void aSignedInCustomerGoesStraightToTheCheckout() {
        loadStartupData();
        signIn();
        order("pickup", burger());
        CartActivity cart = open(CartActivity.class);

        Dialog checkout = checkout(cart);

        assertTrue(checkout.isShowing());
        assertEquals("Demo Customer\ndemo@example.com\n+1 (415) 555-0123", text(checkout, R.id.tvUserInfo));
        // No screen was started, so no sign-in choice came before the sheet.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSignedInCustomersDetailsThatCannotBeSentShowTheRequestError() {
        loadStartupData();
        signIn();
        order("pickup", burger());
        open(CartActivity.class);
        CustomerInfoActivity info = open(CustomerInfoActivity.class);

        // With the server stopped, the details request fails, so the screen shows the request
        // error, keeps the stored first name "Demo" and stays open.
        server.stop();
        type(info, R.id.etFullName, "Dana Customer");
        click(info.findViewById(R.id.tvSave));

        assertEquals(info.getString(R.string.requesterror), message(info));
        assertEquals("Demo", MenuPresenter.newOrder.getCustomerDetail().getFirstName());
        assertFalse(info.isFinishing());
    }
}
