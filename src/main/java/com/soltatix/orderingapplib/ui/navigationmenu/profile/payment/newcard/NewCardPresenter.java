/*
 * Sends the card form to the server. addNewCard posts number, expiry, CVC and zip to
 * /customerpayment/create. updateCard posts card id, expiry and zip to /customerpayment/update.
 * Both requests carry the customer token in the body and a bearer Authorization header. The form
 * fields are package-visible, start as empty strings, and must be filled in by the caller before
 * either call. Each call shows tab progress, then returns at once. The listener either closes the
 * view on meta code 200, or hides progress and shows the server's message in red.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.PaymentMethod;
import com.soltatix.orderingapplib.data.response.BaseResponse;
import com.soltatix.orderingapplib.data.response.CreditCardResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment.AddPaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class NewCardPresenter implements NewCardContract.Presenter {

    private final NewCardContract.View mView;

    /**
     * Values are sent exactly as held, except expYear, which updateCard cuts to its last two
     * characters.
     */
    String cardNumber = "";
    String expMonth = "";
    String expYear = "";
    String cvc = "";
    String addressZip = "";
    boolean isEdit = false;
    /**
     * Used only by updateCard as the "id" key; addNewCard does not send it.
     */
    String cardId = "";

    private Context context;

    public NewCardPresenter(NewCardContract.View view, Context context) {
        mView = view;
        this.context = context;
    }

    @Override
    public void addNewCard(boolean isNewOrder) {
        mView.showTabProgress();

        // A JSONException is only printed, so the request still goes out with whatever keys were
        // added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customer_token", Constant.CUSTOMER.getCustomerToken());
            jsonObject.put("number", cardNumber);
            jsonObject.put("exp_month", expMonth);
            jsonObject.put("exp_year", expYear);
            jsonObject.put("cvc", cvc);
            jsonObject.put("address_zip", addressZip);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply arrives on the listener below after this method has already returned.
        AndroidNetworking
                .post(Constant.BASE_URL + "/customerpayment/create")
                .setTag("Add New Card")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole reply is mapped to CreditCardResponse, because the checkout
                        // branch needs data.card.cardId as well as meta.
                        CreditCardResponse cardResponse = new Gson().fromJson(response.toString(), CreditCardResponse.class);
                        // Any other meta code means the card was refused: the form stays open with
                        // the server's message.
                        if (cardResponse.getMeta().getCode() != HttpURLConnection.HTTP_OK) {
                            mView.hideTabProgress();
                            mView.showMessage(cardResponse.getMeta().getMessage(), ContextCompat.getColor(context, R.color.munchRed));
                            return;
                        }

                        // Code 200 in meta means the card was created. From checkout, the new card
                        // id and a credit-card PaymentMethod are then stored on
                        // AddPaymentActivity.presenter, and the card kept for the order is cleared.
                        if (cardResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK && isNewOrder) {

                            AddPaymentActivity.presenter.selectedCardId = cardResponse.getData().getCard().getCardId();

                            PaymentMethod paymentMethod = new PaymentMethod();
                            paymentMethod.setActive(1);
                            paymentMethod.setType("credit_card");
                            paymentMethod.setName("Credit Card");
                            AddPaymentActivity.presenter.selectedPaymentMethod = paymentMethod;

                            NewCardActivity.tempNewOrderCard = null;
                        }

                        // Reached for every code-200 reply, both from checkout and from the
                        // profile screen.
                        mView.onClose();
                    }

                    @Override
                    public void onError(ANError error) {
                        // The server's meta message, or the general request error when the reply
                        // carries none, is shown in red.
                        mView.hideTabProgress();

                        mView.showMessage(MetaResponse.messageOf(context, error.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));
                    }
                });
    }

    @Override
    public void updateCard() {
        mView.showTabProgress();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customer_token", Constant.CUSTOMER.getCustomerToken());
            jsonObject.put("id", cardId);
            jsonObject.put("exp_month", expMonth);
            // Only the last two characters are sent: "2027" becomes "27", and "27" stays "27". An
            // expYear shorter than two characters gives a negative start index, and substring
            // throws.
            jsonObject.put("exp_year", String.valueOf(expYear).substring(String.valueOf(expYear).length() - 2));
            jsonObject.put("address_zip", addressZip);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking
                .post(Constant.BASE_URL + "/customerpayment/update")
                .setTag("Update Card")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only meta is needed here, so the reply is mapped to BaseResponse, and
                        // progress is hidden before either branch.
                        BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                        mView.hideTabProgress();
                        if (baseResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            mView.onClose();
                        } else {
                            mView.showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(context, R.color.munchRed));
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Same error path as addNewCard: the meta message from the error body, or
                        // a general error text, is shown in red.
                        mView.hideTabProgress();

                        mView.showMessage(MetaResponse.messageOf(context, error.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));
                    }
                });
    }
}
