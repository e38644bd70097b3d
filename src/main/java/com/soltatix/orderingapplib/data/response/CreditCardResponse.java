/*
 * Gson fills Data from the reply's "data" object and its "card" object into a Card.
 * getData().getCard() gives the saved card, or null at either step when the key is missing.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.Card;

/**
 * A newly saved card: {"data": {"card": Card}}.
 */
public class CreditCardResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("card")
        @Expose
        private Card card;

        public Card getCard() {
            return card;
        }
    }
}
