/*
 * Events AddPaymentActivity handles for the payment list: a method chosen, a card chosen, clearing
 * the temporary card and editing it.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment;

import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.PaymentMethod;

public interface AddPaymentCallback {
    void onPaymentMethod(PaymentMethod selectedPaymentMethod);
    void onSelectCard(Card card);
    void onDelete();
    void onEditCard();
}
