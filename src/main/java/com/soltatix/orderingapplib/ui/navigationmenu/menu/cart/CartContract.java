/*
 * Pairs the cart screen's view with its presenter. The View side lists UI refresh steps,
 * order-dialog control and a removal prompt built from a failed order response. The Presenter side
 * creates the order, supplies prices, taxes, discounts, loyalty values and calories, and holds the
 * special request and customer info.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.data.response.CreateOrderErrorResponse;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface CartContract {

    /**
     * Extends BaseContract.View, so cart views must also implement the shared base view methods.
     */
    interface View extends BaseContract.View {
        void showPlaceOrderDialogue();

        void hidePlaceOrderDialogue();

        void setTopLayoutInfo();

        void checkMinimumOrderPrice();

        void setRvMenuItem();

        void updatePrices();

        void updateDiscountValues();

        void setPickupInfoLayout();

        void updateSpecialRequestView();

        void setFeatureItems();

        void updateTotalCalorie();

        void onClose();

        void openRemoveItemDialogue(CreateOrderErrorResponse createOrderErrorResponse);

    }

    /**
     * Stands alone rather than extending a base presenter type, so cart presenters only have to
     * implement these methods.
     */
    interface Presenter {
        void createNewOrder();

        float getDeliveryFeeValue();

        float getMaxUsableLoyalty();

        float getEarnLoyaltyPointValue();

        List<Value> getSubDiscounts();

        int getTotalCalorie();

        float getTaxValue();

        float getTotalDiscounts();

        float getGrandTotal();

        float getSubTotalPrice();

        String getSpecialRequest();

        void setSpecialRequest(String text);

        void setCustomerInfo();

    }


}
