/*
 * Holds the current payment selection and the customer's saved cards for the add-payment screen.
 * getCreditCards loads cards from the server into the list and then asks the view to refresh;
 * getCards and getSelectedCard derive the displayed card order from that list and selectedCardId.
 * getNewOrderCard and getQuestCard turn either a saved card or NewCardActivity.tempNewOrderCard
 * into the objects the order and the card editor need.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.PaymentMethod;
import com.soltatix.orderingapplib.data.addneworder.NewOrderCard;
import com.soltatix.orderingapplib.data.response.CreditCardListResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard.NewCardActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddPaymentPresenter implements AddPaymentContract.Presenter {

    private final AddPaymentContract.View mView;
    private Context context;

    /**
     * Saved cards from the last successful fetch; the add-new placeholder is never stored here.
     */
    List<Card> cards = new ArrayList<>();

    /**
     * An empty string means no card chosen; onSave sets "0" when a temporary card is in use.
     */
    public String selectedCardId = "";
    public PaymentMethod selectedPaymentMethod = null;

    public AddPaymentPresenter(Context context, AddPaymentContract.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void getCreditCards() {

        // The list stays hidden with progress shown until a response handler shows it again.
        mView.VisibilityPaymentMethod(false);
        mView.showTabProgress();
        // Reads Constant.CUSTOMER for the token, so it needs a signed-in customer, which onResume
        // checks before calling.
        AndroidNetworking.get(Constant.BASE_URL + "/customerpayment/all")
                .setTag("CreditCards")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addQueryParameter("limit", "")
                .addQueryParameter("offset", "")
                .addQueryParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            CreditCardListResponse creditCardListResponse = new Gson().fromJson(response.toString(), CreditCardListResponse.class);
                            mView.hideTabProgress();

                            // Only a meta code of 200 replaces the cards and refreshes the view;
                            // any other code only hides the progress.
                            if(creditCardListResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                // Clearing first keeps repeated fetches from onResume from
                                // duplicating cards.
                                cards.clear(); //--> Clear Old 1 First.
                                // If the card data is missing, the list stays empty and the view
                                // is still refreshed.
                                try {
                                    cards.addAll(creditCardListResponse.getData().getCards());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                mView.updatePaymentMethodRV();
                                mView.VisibilityPaymentMethod(true);
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {

                        mView.hideTabProgress();

                        // With a credit card selected, the error is shown and the list is revealed
                        // without refreshing, which keeps the selection; in the other cases the
                        // list is refreshed.
                        if(selectedPaymentMethod == null) {
                            mView.updatePaymentMethodRV();
                            mView.VisibilityPaymentMethod(true);
                        } else if(selectedPaymentMethod.getType().equals("credit_card")) {
                            mView.showMessage(MetaResponse.messageOf(context, error.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));
                            mView.VisibilityPaymentMethod(true);
                        } else {
                            mView.updatePaymentMethodRV();
                            mView.VisibilityPaymentMethod(true);
                        }

                    }

                });

    }

    @Override
    public List<Card> getCards() {
        // Order is placeholder, then the selected card, then every other card, skipping any with
        // the placeholder's id or the selected id. For example, cards A, B, C with selectedCardId
        // "B" give [new, B, A, C].
        List<Card> newCards = new ArrayList<>();
        Card addNew = new Card();
        newCards.add(addNew); //---> First Card is (Add NEW).

        //---> Second Card (Old Card)
        Card lastCard = getSelectedCard();
        if(lastCard != null)
            newCards.add(lastCard);

        for (Card card : cards ) {
            if(!card.getCardId().equals(addNew.getCardId())) {
                if(lastCard != null) {
                    if(!card.getCardId().equals(lastCard.getCardId())) {
                        newCards.add(card);
                    }
                } else {
                    newCards.add(card);
                }
            }
        }

        return newCards;
    }

    @Override
    public Card getSelectedCard() {
        for (Card card : cards) {
            // Cards with an empty id are skipped, so an empty selectedCardId never matches.
            if(!card.getCardId().equals("")) {
                if(card.getCardId().equals(selectedCardId)) {
                    return card;
                }
            }
        }
        return null;
    }

    @Override
    public NewOrderCard getNewOrderCard() {

        // The temporary card takes priority and is the only source of a full number and CVV;
        // otherwise the saved card supplies only its last four digits. That path needs
        // getSelectedCard to be non-null, which onSave ensures by calling only with a non-empty
        // id.
        NewOrderCard newOrderCard = new NewOrderCard();

        if(NewCardActivity.tempNewOrderCard == null) {

            Card selectedCard = getSelectedCard();

            newOrderCard.setCardId(selectedCard.getCardId());
            newOrderCard.setAddressZip(selectedCard.getAddressZip());
            newOrderCard.setExpMonth(selectedCard.getExpMonth());
            newOrderCard.setExpYear(selectedCard.getExpYear());
            newOrderCard.setBrand(selectedCard.getBrand());
            newOrderCard.setNumber(selectedCard.getLast4());

        } else {

            newOrderCard.setCardId(NewCardActivity.tempNewOrderCard.getCardId());
            newOrderCard.setAddressZip(NewCardActivity.tempNewOrderCard.getAddressZip());
            newOrderCard.setExpMonth(NewCardActivity.tempNewOrderCard.getExpMonth());
            newOrderCard.setExpYear(NewCardActivity.tempNewOrderCard.getExpYear());
            newOrderCard.setBrand(NewCardActivity.tempNewOrderCard.getBrand());
            newOrderCard.setNumber(NewCardActivity.tempNewOrderCard.getNumber());
            newOrderCard.setCvv(NewCardActivity.tempNewOrderCard.getCvv());
        }

        return newOrderCard;
    }

    @Override
    public Card getQuestCard() {

        // Requires a temporary card whose number has at least four characters; Last4 is the
        // number's tail, so "1234567812345678" gives "5678".
        Card card = new Card();
        card.setCardId(NewCardActivity.tempNewOrderCard.getCardId());
        card.setBrand(NewCardActivity.tempNewOrderCard.getBrand());
        card.setLast4(NewCardActivity.tempNewOrderCard.getNumber().substring(NewCardActivity.tempNewOrderCard.getNumber().length()-4));
        card.setNumber(NewCardActivity.tempNewOrderCard.getNumber());
        card.setAddressZip(NewCardActivity.tempNewOrderCard.getAddressZip());
        card.setExpMonth(NewCardActivity.tempNewOrderCard.getExpMonth());
        card.setExpYear(NewCardActivity.tempNewOrderCard.getExpYear());

        return card;
    }
}
