/*
 * Exercises the add and edit card form and checks where a saved card ends up: flagged on the form,
 * kept in the static NewCardActivity.tempNewOrderCard for the order in progress, or stored on the
 * server and read back through serverCards. The save helper types every field and clicks save, and
 * skips the number when given null, as an edited card's number cannot be typed. openToEdit passes
 * the card as an extra with isEdit set. AddPaymentActivity.presenter is a static that outlives one
 * test, so each test that depends on it sets it before opening a form.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.response.CreditCardListResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment.AddPaymentActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment.AddPaymentPresenter;

import org.junit.Test;

import java.util.List;

public class NewCardActivityTest extends OrderScreens {

    /**
     * Returns the error the TextInputLayout with this id currently shows, turned into a String, or
     * null when it shows none, so a field that passed can be checked with assertNull.
     */
    private String error(NewCardActivity form, int layout) {
        CharSequence error = ((TextInputLayout) form.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** Fills the form (the number unless null, as an edited card's is locked) and saves it. */
    private void save(NewCardActivity form, String number, String expiry) {
        if (number != null) type(form, R.id.etCardNumber, number);
        type(form, R.id.etExp, expiry);
        // The CVV and zip are fixed so that only the number and the expiry vary from test to test.
        type(form, R.id.etCvv, "123");
        type(form, R.id.etBillingZipCode, "94105");
        click(form.findViewById(R.id.tvSave));
    }

    /**
     * Opens the form in edit mode for this card; fromCheckOut is true when the result should go to
     * the order in progress and false when it belongs to the profile's card list.
     */
    private NewCardActivity openToEdit(Card card, boolean fromCheckOut) {
        Intent intent = intent(NewCardActivity.class, "isEdit", true, "isFromCheckOut", fromCheckOut);
        intent.putExtra("card", card);
        return open(NewCardActivity.class, intent);
    }

    /**
     * Lists the demo customer's cards as the server holds them, so assertions check what was
     * stored rather than what a screen shows.
     */
    private List<Card> serverCards() {
        return get("/customerpayment/all?customer_token=cust-token-demo", CreditCardListResponse.class).getData().getCards();
    }

    /**
     * Digits are grouped in fours as they are typed and the expiry gets a slash: "4242424242"
     * shows as "4242 4242 42" and "1330" as "13/30". Ten digits are too few, so the number is
     * flagged; the dashes in "4242-4242-4242-4242" turn into the grouping spaces, and with sixteen
     * digits only month 13 is flagged.
     */
    @Test
    public void theNumberIsGroupedAndANumberOrExpiryThatDoesNotFitIsFlagged() {
        loadStartupData();
        NewCardActivity form = open(NewCardActivity.class,
                intent(NewCardActivity.class, "isEdit", false, "isFromCheckOut", true));

        type(form, R.id.etCardNumber, "4242424242");
        assertEquals("4242 4242 42", text(form, R.id.etCardNumber));
        type(form, R.id.etExp, "1330");
        assertEquals("13/30", text(form, R.id.etExp));
        click(form.findViewById(R.id.tvSave));
        assertEquals(form.getString(R.string.err_cardnumber), error(form, R.id.inputCardNumber));

        type(form, R.id.etCardNumber, "4242-4242-4242-4242");
        assertEquals("4242 4242 4242 4242", text(form, R.id.etCardNumber));
        later();
        click(form.findViewById(R.id.tvSave));
        assertNull(error(form, R.id.inputCardNumber));
        assertEquals(form.getString(R.string.errxpdate), error(form, R.id.inputExp));
        // Neither save passed the checks, so no card was kept for the order.
        assertNull(NewCardActivity.tempNewOrderCard);
    }

    @Test
    public void aCardAddedFromTheProfileIsStoredWithoutTheCheckoutScreen() {
        loadStartupData();
        signIn();
        // Cleared so the test can show that a save from the profile leaves the checkout presenter
        // untouched.
        AddPaymentActivity.presenter = null;
        NewCardActivity form = open(NewCardActivity.class,
                intent(NewCardActivity.class, "isEdit", false, "isFromCheckOut", false));
        // Outside checkout the save-to-account switch is hidden, and the card is stored on the
        // server anyway.
        assertEquals(View.GONE, form.findViewById(R.id.switchSave).getVisibility());

        type(form, R.id.etCardNumber, "5555555555554444");
        type(form, R.id.etExp, "1129");
        type(form, R.id.etCvv, "321");
        type(form, R.id.etBillingZipCode, "94103");
        click(form.findViewById(R.id.tvSave));

        List<Card> cards = get("/customerpayment/all?customer_token=cust-token-demo", CreditCardListResponse.class)
                .getData().getCards();
        // The seeded card plus the new one, which comes second; it is reported as MasterCard, and
        // its month is "11", the first half of "1129".
        assertEquals(2, cards.size());
        assertEquals("MasterCard", cards.get(1).getBrand());
        assertEquals("11", cards.get(1).getExpMonth());
        assertTrue(form.isFinishing());
        assertNull(AddPaymentActivity.presenter);
    }

    @Test
    public void aLaterCardAtCheckoutKeepsItsOwnNumberWhileAnEditOfTheKeptCardKeepsThatOne() {
        loadStartupData();
        signIn();
        // Two unsaved checkout cards are made in a row, so the second replaces the first in
        // tempNewOrderCard.
        AddPaymentActivity.presenter = new AddPaymentPresenter(app, null);
        save(open(NewCardActivity.class, intent(NewCardActivity.class, "isEdit", false, "isFromCheckOut", true)),
                "4242424242424242", "1230");
        save(open(NewCardActivity.class, intent(NewCardActivity.class, "isEdit", false, "isFromCheckOut", true)),
                "5555555555554444", "1129");
        assertEquals("5555555555554444", NewCardActivity.tempNewOrderCard.getNumber());
        assertEquals("MasterCard", NewCardActivity.tempNewOrderCard.getBrand());

        // Editing the kept card, taken from the presenter's getQuestCard, with no number typed
        // keeps the 5555 number and only changes the expiry; "0131" gives month "01".
        save(openToEdit(AddPaymentActivity.presenter.getQuestCard(), true), null, "0131");
        assertEquals("5555555555554444", NewCardActivity.tempNewOrderCard.getNumber());
        assertEquals("01", NewCardActivity.tempNewOrderCard.getExpMonth());

        // With the save switch on, the card is stored as the account's second card, and its server
        // id becomes the presenter's selectedCardId.
        NewCardActivity saved = open(NewCardActivity.class, intent(NewCardActivity.class, "isEdit", false, "isFromCheckOut", true));
        ((Switch) saved.findViewById(R.id.switchSave)).setChecked(true);
        save(saved, "6011111111111117", "0931");
        assertEquals("1117", serverCards().get(1).getLast4());
        assertEquals(serverCards().get(1).getCardId(), AddPaymentActivity.presenter.selectedCardId);
    }

    /**
     * A past expiry is refused both when adding and when editing: the form stays open, and the
     * server still holds only the seeded card with its year "30".
     */
    @Test
    public void anExpiredCardIsRefusedAndTheFormStays() {
        loadStartupData();
        signIn();
        // Read before any change so that the edit below targets the stored card.
        Card seeded = serverCards().get(0);
        NewCardActivity form = open(NewCardActivity.class, intent(NewCardActivity.class, "isEdit", false, "isFromCheckOut", false));
        save(form, "5555555555554444", "0120");
        assertEquals("The card has expired", message(form));
        assertFalse(form.isFinishing());

        NewCardActivity edit = openToEdit(seeded, false);
        save(edit, null, "0120");
        assertEquals("The card has expired", message(edit));
        assertFalse(edit.isFinishing());
        assertEquals(1, serverCards().size());
        assertEquals("30", serverCards().get(0).getExpYear());
    }

    @Test
    public void withNoConnectionAddingOrEditingACardShowsTheRequestError() {
        loadStartupData();
        signIn();
        Card seeded = serverCards().get(0);
        NewCardActivity form = open(NewCardActivity.class, intent(NewCardActivity.class, "isEdit", false, "isFromCheckOut", false));
        NewCardActivity edit = openToEdit(seeded, false);
        // Both forms are opened before the server stops, so only the two saves meet the broken
        // connection.
        server.stop();

        save(form, "5555555555554444", "1129");
        assertEquals(form.getString(R.string.requesterror), message(form));
        assertFalse(form.isFinishing());
        save(edit, null, "0131");
        assertEquals(edit.getString(R.string.requesterror), message(edit));
        assertFalse(edit.isFinishing());
    }
}
