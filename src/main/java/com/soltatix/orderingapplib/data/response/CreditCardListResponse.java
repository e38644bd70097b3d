/*
 * Gson reads "data" into Data and its "list" array into Card objects, which callers reach through
 * getData().getCards(). Either step gives null when its key is absent.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.Card;

import java.util.List;

/**
 * The customer's saved cards: {"data": {"list": [Card]}}. The list may be null.
 */
public class CreditCardListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("list")
        @Expose
        private List<Card> cards;

        /**
         * Returns the list Gson built, so changes to it show in this response.
         */
        public List<Card> getCards() {
            return cards;
        }
    }
}
