/*
 * Pairs the two roles of the add-payment screen: AddPaymentPresenter implements Presenter to load
 * cards and build card objects, and AddPaymentActivity implements View to show, build and refresh
 * the payment list.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment;

import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.addneworder.NewOrderCard;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface AddPaymentContract {

    interface Presenter {
        void getCreditCards();
        NewOrderCard getNewOrderCard();
        Card getQuestCard();
        List<Card> getCards();
        Card getSelectedCard();
    }

    interface View extends BaseContract.View {

        void VisibilityPaymentMethod(boolean isShow);
        void initilazePaymentMethodRv();
        void updatePaymentMethodRV();

    }

}
