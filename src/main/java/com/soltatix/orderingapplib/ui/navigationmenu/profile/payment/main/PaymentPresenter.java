/*
 * Manages the signed-in customer's saved payment cards for the payment screen. It calls the
 * ordering REST API and keeps the results in the shared cards list, which the view reads through
 * getCards. getCreditCards fills that list, either with one blank card for guests or with the
 * server's list. makeDefault posts a card update and deleteCard requests a deletion; both call
 * getCreditCards again on success, so the list is rebuilt from the server rather than edited
 * locally. Every request shows the view's tab progress first and hides it when the reply or error
 * arrives, and failures are reported through showMessage in the red colour.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.main;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.response.BaseResponse;
import com.soltatix.orderingapplib.data.response.CreditCardListResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPresenter implements PaymentContract.Presenter {

    private final PaymentContract.View mView;
    /**
     * The list handed out by getCards. Shown code only clears and refills it and never replaces
     * it, so a reference the view holds stays current.
     */
    List<Card> cards = new ArrayList<>();
    private Context context;

    public PaymentPresenter(Context context, PaymentContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getCreditCards() {
        // IS_LOGIN defaults to false, so a missing flag is treated as a guest. The guest branch
        // makes no request and does not call updateCreditCardRv.
        if (!SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
            // Guests get a single empty placeholder card
            cards.clear();
            Card card = new Card();
            cards.add(card);
        } else {
            mView.showTabProgress();
            // limit and offset are sent empty, and the customer token selects whose cards are
            // listed. Constant.CUSTOMER is dereferenced here, so it must be set on this branch.
            AndroidNetworking.get(Constant.BASE_URL + "/customerpayment/all")
                    .setTag("CreditCars")
                    .setPriority(Priority.HIGH)
                    .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                    .addQueryParameter("limit", "")
                    .addQueryParameter("offset", "")
                    .addQueryParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The whole reply is mapped with Gson, and its meta code decides the
                            // outcome. Only a code of 200 replaces the list; any other code leaves
                            // cards as it was and shows no message.
                            CreditCardListResponse creditCardListResponse = new Gson().fromJson(response.toString(), CreditCardListResponse.class);
                            mView.hideTabProgress();
                            if (creditCardListResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                // Clearing before adding keeps the list from doubling on repeated
                                // loads. A null card array leaves the list empty, and the view is
                                // still refreshed.
                                cards.clear();
                                if (creditCardListResponse.getData().getCards() != null)
                                    cards.addAll(creditCardListResponse.getData().getCards());
                                mView.updateCreditCardRv();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            mView.hideTabProgress();
                            // The view is refreshed with the unchanged list before the message is
                            // shown: the server's meta message, or the general request error when
                            // the reply carries none.
                            mView.updateCreditCardRv();
                            mView.hideTabProgress();
                            mView.showMessage(MetaResponse.messageOf(context, error.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));
                        }
                    });

        }


    }

    @Override
    public List<Card> getCards() {
        // Returns the list itself rather than a copy, so its contents change whenever
        // getCreditCards succeeds.
        return cards;
    }

    @Override
    public void makeDefault(Card card) {
        mView.showTabProgress();
        // The body carries the card's id together with its existing expiry and zip, as read from
        // the Card.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customer_token", Constant.CUSTOMER.getCustomerToken());
            jsonObject.put("id", card.getCardId());
            jsonObject.put("exp_month", String.valueOf(card.getExpMonth()));
            String year = String.valueOf(card.getExpYear());
            // Only the last two characters of the year are sent: "2027" becomes "27", and "27"
            // stays "27".
            jsonObject.put("exp_year", year.substring(year.length() - 2));
            jsonObject.put("address_zip", card.getAddressZip());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(Constant.BASE_URL + "/customerpayment/update")
                .setTag("Card Update")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply is read as a BaseResponse, so only its meta part is used.
                        BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                        mView.hideTabProgress();
                        // On success the whole list is fetched again so the new default shows.
                        // Otherwise the server's meta message is shown and the list is left
                        // untouched.
                        if (baseResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            getCreditCards();
                        } else {
                            mView.showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(context, R.color.munchRed));
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        mView.hideTabProgress();
                        // No reload follows a failed update, so the view keeps showing the list as
                        // it was.
                        mView.showMessage(MetaResponse.messageOf(context, error.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));

                    }
                });

    }

    @Override
    public void deleteCard(String cardId) {
        try {
            mView.showTabProgress();
            // Deletion is a GET request that sends the card id and customer token as query
            // parameters.
            AndroidNetworking.get(Constant.BASE_URL + "/customerpayment/delete")
                    .setTag("Card Delete")
                    .setPriority(Priority.HIGH)
                    .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                    .addQueryParameter("id", cardId)
                    .addQueryParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                            mView.hideTabProgress();
                            // As in makeDefault, a meta code of 200 reloads the list through
                            // getCreditCards, which shows the tab progress again.
                            if (baseResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                getCreditCards();
                            } else {
                                mView.showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(context, R.color.munchRed));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            mView.hideTabProgress();
                            // A failed delete only reports the message and does not refresh the
                            // list, unlike the error path of getCreditCards.
                            mView.showMessage(MetaResponse.messageOf(context, error.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
