/*
 * Pairs the payment screen's view, which builds and refreshes the card list, with a presenter that
 * owns the card list and loads, defaults and deletes cards.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.main;

import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface PaymentContract {
    interface View extends BaseContract.View {
        void initilazeCreditCardRv();

        void updateCreditCardRv();
    }

    interface Presenter {
        List<Card> getCards();

        void getCreditCards();

        void makeDefault(Card card);

        void deleteCard(String cardId);
    }
}
