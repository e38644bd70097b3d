/*
 * Pairs the card form's presenter, which adds or updates a card, with a view that is closed once
 * the server accepts it.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard;

import com.soltatix.orderingapplib.ui.base.BaseContract;

public interface NewCardContract {
    interface Presenter {
        void addNewCard(boolean isNewOrder);

        void updateCard();
    }

    interface View extends BaseContract.View {
        void onClose();
    }
}
