/*
 * Actions a card row can request: make a card the default, delete a card by id, or open a card for
 * editing.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.main;

import com.soltatix.orderingapplib.data.Card;

public interface PaymentCallback {
    void onMakeDefault(Card card);

    void onDelete(String cardId);

    void onEditCard(Card card);
}
