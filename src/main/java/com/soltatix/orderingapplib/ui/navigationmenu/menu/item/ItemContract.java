/*
 * Defines the item screen's view and presenter roles. The presenter keeps the quantity, the
 * special request and the edit flag, and it computes the totals that the view then shows. The view
 * exposes the steps used to draw the item and to close the screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item;

import com.soltatix.orderingapplib.data.Addon;
import com.soltatix.orderingapplib.data.Choice;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface ItemContract {

    interface View extends BaseContract.View {

        void setMenuItemInfo();

        void setImages();

        void setFoodAlergyIcons();

        void updateSpecialRequestView();

        void updateQuantity();

        void updateSubTotal();

        void updateAddons(List<Addon> addons);

        void initilazeAddons();

        void onClose();

        void hideShimmer();

    }

    /**
     * The total methods take the addons together with a flat list of choices. In ItemPresenter,
     * price sums the choices nested in each addon, while calorie matches entries of the flat list
     * to each addon by addon id.
     */
    interface Presenter {

        void setQuantity(int quantity);

        void setDefaultQuantity();

        void setSpecialRequest(String request);

        String getSpecialRequest();

        float getTotalPrice(List<Addon> addons, List<Choice> choice);

        int getTotalCalorie(List<Addon> addons, List<Choice> choice);

        float getTotalAddonsPrice(List<Addon> addons, List<Choice> choice);

        int getTotalAddonsCalorie(List<Addon> addons, List<Choice> choice);

        void addItemToCart(List<Addon> addons, List<Choice> choice);

        void setMenuItem(MenuItem menuItem);

        void setNewOrderMenuItem(NewOrderMenuItem menuItem);

        void setIsEdit(boolean value);

        boolean getIsEdit();

        MenuItem getMenuItem();

        void retrieveMenuItem();
    }
}
