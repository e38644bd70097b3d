/*
 * Covers the payment method screen opened from a checkout: cash, a card typed in for this order
 * only, a typed card saved to the account, a saved card picked from the strip, and a failed card
 * fetch. openFromCheckout() keeps the checkout dialog and the activity controller in fields. Tests
 * can then read the dialog's payment row and pause and resume the screen as when coming back from
 * NewCardActivity. Results are read from MenuPresenter.newOrder, the static presenter on
 * AddPaymentActivity and NewCardActivity.tempNewOrderCard.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.addneworder.NewOrderCard;
import com.soltatix.orderingapplib.data.addneworder.NewOrderPaymentMethod;
import com.soltatix.orderingapplib.data.response.CreditCardListResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard.NewCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AddPaymentActivityTest extends OrderScreens {

    private Dialog checkout;
    private ActivityController<AddPaymentActivity> screen;

    /** The payment screen opened from the checkout of a pickup cart. */
    private AddPaymentActivity openFromCheckout() {
        checkout = checkoutWith(burger());
        click(checkout.findViewById(R.id.rlAddPaymentMethod));
        // The started intent is copied and the screen built through a controller rather than
        // opened, so pause and resume can be driven later. waitForRequests waits for the requests
        // sent during setup before the list is read.
        screen = Robolectric.buildActivity(AddPaymentActivity.class, new Intent(started(AddPaymentActivity.class))).setup();
        waitForRequests();
        return screen.get();
    }

    private RecyclerView methods(AddPaymentActivity activity) {
        return rows(activity.findViewById(R.id.rvPaymentMethod));
    }

    private void choose(AddPaymentActivity activity, int method) {
        click(methods(activity).getChildAt(method).findViewById(R.id.layoutPaymentMethod));
        methods(activity);
    }

    /**
     * Fills the four card form fields with the given number and four-digit expiry, plus a fixed
     * CVV and billing ZIP.
     */
    private void enterCard(NewCardActivity form, String number, String expiry) {
        type(form, R.id.etCardNumber, number);
        type(form, R.id.etExp, expiry);
        type(form, R.id.etCvv, "123");
        type(form, R.id.etBillingZipCode, "94105");
    }

    @Test
    public void cashIsWrittenToTheOrder() {
        loadStartupData();
        AddPaymentActivity activity = openFromCheckout();
        assertEquals("Cash", text(methods(activity).getChildAt(0), R.id.rbName));
        click(activity.findViewById(R.id.tvSave));
        // Save with no method chosen shows the prompt and writes nothing; row 0 of the list is
        // Cash.
        assertEquals(activity.getString(R.string.pleasechoosepaymentmethod), message(activity));

        choose(activity, 0);
        later();
        click(activity.findViewById(R.id.tvSave));

        NewOrderPaymentMethod payment = MenuPresenter.newOrder.getPaymentMethod();
        assertEquals("cash", payment.getType());
        assertEquals("Cash", payment.getPaymentName());
        assertNull(payment.getCard());
        assertEquals("Cash", text(checkout, R.id.tvPaymentType));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCardEnteredAtCheckoutIsKeptForThisOrderOnly() {
        loadStartupData();
        AddPaymentActivity activity = openFromCheckout();
        choose(activity, 1);
        Intent entry = started(NewCardActivity.class);
        // From checkout the card form opens in add mode with isFromCheckOut set, and for this
        // guest its save-to-account switch is hidden.
        assertFalse(entry.getBooleanExtra("isEdit", true));
        assertTrue(entry.getBooleanExtra("isFromCheckOut", false));
        NewCardActivity form = open(NewCardActivity.class, entry);
        assertEquals(View.GONE, form.findViewById(R.id.switchSave).getVisibility());

        enterCard(form, "4242424242424242", "1230");
        click(form.findViewById(R.id.tvSave));

        // Without saving to the account, the card is held in the static tempNewOrderCard with card
        // id "0", and the presenter selects that same id.
        NewOrderCard kept = NewCardActivity.tempNewOrderCard;
        assertEquals("0", kept.getCardId());
        assertEquals("Visa", kept.getBrand());
        assertEquals("4242424242424242", kept.getNumber());
        assertEquals("0", AddPaymentActivity.presenter.selectedCardId);
        assertTrue(form.isFinishing());

        // Resuming redraws the card row from the kept card. The strip shows two dot groups and the
        // last four digits; the checkout row shows four groups.
        screen.pause().resume();
        assertEquals("●●●●  4242", text(methods(activity).getChildAt(1), R.id.tvCardNumber));
        click(activity.findViewById(R.id.tvSave));

        NewOrderCard card = MenuPresenter.newOrder.getPaymentMethod().getCard();
        assertEquals("credit_card", MenuPresenter.newOrder.getPaymentMethod().getType());
        assertEquals("0", card.getCardId());
        assertEquals("4242424242424242", card.getNumber());
        assertEquals("●●●●  ●●●●  ●●●●  4242", text(checkout, R.id.tvPaymentType));
    }

    @Test
    public void aCardEnteredAtCheckoutCanBeSavedToTheAccount() {
        loadStartupData();
        signIn();
        AddPaymentActivity activity = openFromCheckout();
        choose(activity, 1);
        // Position 0 of the card strip opens the card form, while position 1 is the customer's
        // saved card.
        tap(methods(activity).getChildAt(1).findViewById(R.id.rvCard), 0);
        NewCardActivity form = open(NewCardActivity.class, started(NewCardActivity.class));
        ((Switch) form.findViewById(R.id.switchSave)).setChecked(true);

        enterCard(form, "5555555555554444", "1129");
        click(form.findViewById(R.id.tvSave));

        // With the switch on, the card goes to the account instead. The server's list grows to
        // two, the new card is selected by its server id, and no temporary card is kept.
        List<Card> cards = get("/customerpayment/all?customer_token=cust-token-demo", CreditCardListResponse.class)
                .getData().getCards();
        assertEquals(2, cards.size());
        assertEquals("4444", cards.get(1).getLast4());
        assertEquals(cards.get(1).getCardId(), AddPaymentActivity.presenter.selectedCardId);
        assertNull(NewCardActivity.tempNewOrderCard);
        assertTrue(form.isFinishing());

        // The saved cards are fetched again on resume, so the requests are awaited before Save.
        screen.pause().resume();
        waitForRequests();
        click(activity.findViewById(R.id.tvSave));
        NewOrderCard card = MenuPresenter.newOrder.getPaymentMethod().getCard();
        assertEquals(cards.get(1).getCardId(), card.getCardId());
        assertEquals("MasterCard", card.getBrand());
    }

    @Test
    public void aSavedCardIsChosenFromTheStrip() {
        loadStartupData();
        signIn();
        AddPaymentActivity activity = openFromCheckout();
        choose(activity, 1);
        // Card payment with no card picked shows the credit card prompt instead of saving.
        click(activity.findViewById(R.id.tvSave));
        assertEquals(activity.getString(R.string.pleasechoosecreditcard), message(activity));

        tap(methods(activity).getChildAt(1).findViewById(R.id.rvCard), 1);
        later();
        click(activity.findViewById(R.id.tvSave));

        NewOrderCard card = MenuPresenter.newOrder.getPaymentMethod().getCard();
        assertEquals("card_1", card.getCardId());
        assertEquals("4242", card.getNumber());
        assertEquals("Visa", card.getBrand());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardsThatCannotBeFetchedShowTheRequestError() {
        loadStartupData();
        signIn();
        AddPaymentActivity activity = openFromCheckout();
        choose(activity, 1);

        // Back from another screen with no connection: the saved cards are fetched again.
        server.stop();
        screen.pause().resume();
        waitForRequests();

        assertEquals(activity.getString(R.string.requesterror), message(activity));
        // After the error the main layout is still shown rather than left hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlMain).getVisibility());
    }
}
