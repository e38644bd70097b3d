/*
 * Tests the saved-cards screen: listing the seeded card, adding a card through NewCardActivity
 * opened from the profile, editing its expiry and zip, deleting it, and showing the request error
 * once the server is stopped. Results are checked against the server's own card list where
 * possible.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.response.CreditCardListResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment.AddPaymentActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard.NewCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PaymentActivityTest extends AppTest {

    private RecyclerView rows(PaymentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvCreditCard);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the cards straight from the server with the signed-in customer's token, so assertions
     * see what was stored.
     */
    private List<Card> serverCards() {
        return get("/customerpayment/all?customer_token=" + Constant.CUSTOMER.getCustomerToken(),
                CreditCardListResponse.class).getData().getCards();
    }

    /**
     * Checks that the intent targets the card form and that isFromCheckOut is set to false
     * explicitly, since the fallback of true would fail the assertion.
     */
    private NewCardActivity openForm(Intent intent) {
        assertEquals(NewCardActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isFromCheckOut", true));
        return open(NewCardActivity.class, intent);
    }

    private static void type(NewCardActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void listsTheCardsAndAddsOneFromTheProfile() {
        loadStartupData();
        signIn();
        AddPaymentActivity.presenter = null;
        PaymentActivity activity = open(PaymentActivity.class);

        View row = rows(activity).getChildAt(0);
        assertEquals("4242", text(row, R.id.tvCardNumber));
        assertEquals("12/30", text(row, R.id.tvExpDate));

        click(activity.findViewById(R.id.tvAddPayment));
        NewCardActivity form = openForm(nextStarted());
        type(form, R.id.etCardNumber, "5555555555554444");
        // The form groups the number in fours as it is typed, so 16 digits become four blocks
        // separated by spaces.
        assertEquals("5555 5555 5555 4444", text(form, R.id.etCardNumber));
        // The expiry is typed as four bare digits, and "0931" is stored as month "09" and year
        // "31". The new card is read at index 1 because the seeded card stays first.
        type(form, R.id.etExp, "0931");
        type(form, R.id.etCvv, "321");
        type(form, R.id.etBillingZipCode, "94105");
        click(form.findViewById(R.id.tvSave));

        assertTrue(form.isFinishing());
        Card added = serverCards().get(1);
        assertEquals("MasterCard", added.getBrand());
        assertEquals("4444", added.getLast4());
        assertEquals("09", added.getExpMonth());
        assertEquals("31", added.getExpYear());
    }

    @Test
    public void editsTheExpiryAndZipThenDeletesTheCard() {
        loadStartupData();
        signIn();
        PaymentActivity activity = open(PaymentActivity.class);

        click(rows(activity).getChildAt(0).findViewById(R.id.tvEdit));
        Intent intent = nextStarted();
        assertTrue(intent.getBooleanExtra("isEdit", false));
        NewCardActivity form = openForm(intent);
        // The existing expiry is shown with a slash, as "12/30", while the new value "0132" is
        // typed without one and is stored as "01" and "32".
        assertEquals("12/30", text(form, R.id.etExp));
        assertEquals("94102", text(form, R.id.etBillingZipCode));
        type(form, R.id.etExp, "0132");
        type(form, R.id.etCvv, "123");
        type(form, R.id.etBillingZipCode, "94110");
        click(form.findViewById(R.id.tvSave));

        assertTrue(form.isFinishing());
        Card edited = serverCards().get(0);
        assertEquals("01", edited.getExpMonth());
        assertEquals("32", edited.getExpYear());
        assertEquals("94110", edited.getAddressZip());
        // The last four digits stay "4242", so editing changes only the expiry and zip.
        assertEquals("4242", edited.getLast4());

        click(rows(activity).getChildAt(0).findViewById(R.id.tvDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAction));
        assertTrue(serverCards().isEmpty());
        // Once the last card is deleted, the screen shows its empty-list message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvInfo).getVisibility());
    }

    @Test
    public void withNoConnectionDefaultDeleteAndReloadShowTheRequestError() {
        loadStartupData();
        signIn();
        // The activity is built through a controller so it can later be paused and resumed.
        // waitForRequests lets the first card load finish before the row is taken.
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class).setup();
        waitForRequests();
        PaymentActivity activity = screen.get();
        // The row is captured while the server is still running, so a delete button exists to tap
        // after it stops.
        View row = rows(activity).getChildAt(0);
        server.stop();
        String requestError = activity.getString(R.string.requesterror);

        // Make-default is triggered through the static callback with the presenter's first card
        // instead of a tap on the row.
        PaymentActivity.paymentCallback.onMakeDefault(activity.presenter.getCards().get(0));
        waitForRequests();
        assertEquals(requestError, message(activity));
        click(row.findViewById(R.id.tvDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAction));
        assertEquals(requestError, message(activity));
        // Pausing and resuming triggers a reload that also fails. The card shown before the
        // failure must still be listed.
        screen.pause().resume();
        waitForRequests();
        assertEquals(requestError, message(activity));
        assertEquals("4242", text(rows(activity).getChildAt(0), R.id.tvCardNumber));
    }
}
