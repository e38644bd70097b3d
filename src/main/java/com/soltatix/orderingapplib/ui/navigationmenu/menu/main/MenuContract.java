/*
 * Pairs the menu screen's view operations with the presenter operations they depend on. The view
 * builds its lists from the presenter's category and featured-item lists and refreshes them
 * through its update methods. The presenter loads categories, featured and popular items, clears
 * the cart and computes the subtotal and delivery fee that the view shows in its header.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

import com.soltatix.orderingapplib.data.Category;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface MenuContract {

    /**
     * MenuActivity implements these, and several of its update methods call onShimmerClose after
     * refreshing.
     */
    interface View extends BaseContract.View {

        void initilazeCategoryItems();

        void initilazeFeatureItems();

        void updateTabCategories();

        void updateFeatureItems();

        void updateCategories();

        void setCartItemCount();

        void setDiscountValues();

        void updateOrderTypeLayout();
    }

    interface Presenter {
        void showErrorMessage(String error);

        void getCategories();

        void getFeaturedItems();

        void getMostPopularItems();

        void clearCart();

        List<MenuItem> getAllMenuItems();

        List<Category> getCategoriesObj();

        List<MenuItem> getFeaturedItemsObj();

        List<MenuItem> getMostPopularItemsObj();

        Category getCategoryById(String categoryId);

        float getSubTotalPrice();

        float getDeliveryFeeValue();
    }
}
