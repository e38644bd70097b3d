/*
 * Loads the customer's past orders from the server and turns a chosen past order into the current
 * new order so it can be placed again. getOrderHistory clears and refills the customerOrders list
 * in place and then tells the view to refresh, and the view reads that same list through
 * getCustomerOrders. addItemsToCard copies one CustomerOrder's items, add-ons, choices and
 * sub-choices into the shared MenuPresenter.newOrder. It then closes the view and opens the next
 * screen the order still needs: order type, time or cart.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.data.BaseCategory;
import com.soltatix.orderingapplib.data.addneworder.NewOrderAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderChoice;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.data.addneworder.NewOrderSubAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderSubChoice;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrder;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrderAddon;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrderChoice;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrderSubAddon;
import com.soltatix.orderingapplib.data.customerorder.MenuItem;
import com.soltatix.orderingapplib.data.response.CustomerOrderListResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderHistoryPresenter implements OrderHistoryContract.Presenter {


    private final OrderHistoryContract.View mView;
    private Context mContext;
    /**
     * getOrderHistory fills this list in place and getCustomerOrders hands out the same reference,
     * so anyone holding it sees each refresh without asking again.
     */
    List<CustomerOrder> customerOrders = new ArrayList<>();


    public OrderHistoryPresenter(OrderHistoryContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }


    /**
     * Requires Constant.CUSTOMER to be set, because its token is read with no null check before
     * the request is built. The progress shown here is hidden after a parsed reply, on a
     * JsonSyntaxException and on a network error.
     */
    @Override
    public void getOrderHistory() {
        mView.showTabProgress();
        AndroidNetworking.get(Constant.BASE_URL + "/customerorder/all")
                .setTag("CustomerOrders")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addQueryParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                .addQueryParameter("limit", "")
                .addQueryParameter("offset", "")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            // Gson maps the whole JSON reply onto CustomerOrderListResponse. A
                            // reply of the wrong shape raises JsonSyntaxException, which the catch
                            // below handles.
                            CustomerOrderListResponse response = new Gson().fromJson(object.toString(), CustomerOrderListResponse.class);
                            mView.hideTabProgress();
                            // Only a meta code of 200 replaces the list and refreshes the view.
                            // With any other code the list and view keep their previous contents,
                            // and only the progress is hidden.
                            if (response.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                // Clearing before addAll makes the list match the latest reply
                                // instead of gaining duplicates on repeated loads.
                                customerOrders.clear();
                                customerOrders.addAll(response.getData().getCustomerOrders());
                                mView.updateOrderHistoryRv();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // An unreadable reply ends the loading as a failed request does.
                            mView.hideTabProgress();
                            mView.updateOrderHistoryRv();
                        }
                    }

                    @Override
                    public void onError(ANError e) {
                        // On a network or HTTP error the list is left unchanged, and the view is
                        // still asked to refresh with whatever the list already holds.
                        mView.hideTabProgress();
                        mView.updateOrderHistoryRv();
                    }
                });

    }

    @Override
    public List<CustomerOrder> getCustomerOrders() {
        return customerOrders;
    }

    /**
     * Rebuilds the item list of the shared MenuPresenter.newOrder from one past order. The clear
     * at the start drops any items already in the new order rather than merging with them. Every
     * copied item is marked taxable "1", whatever the past order said.
     */
    @Override
    public void addItemsToCard(CustomerOrder data) {

        MenuPresenter.newOrder.getMenuItems().clear();
        for (MenuItem menuItem : data.getMenuItems()) {
            NewOrderMenuItem newOrderMenuItem = new NewOrderMenuItem();
            newOrderMenuItem.setMenusId(String.valueOf(menuItem.getMenuId()));
            newOrderMenuItem.setQuantity(menuItem.getQuantity());
            newOrderMenuItem.setInstruction(menuItem.getComment());
            newOrderMenuItem.setName(menuItem.getName());
            newOrderMenuItem.setTaxable("1");

            newOrderMenuItem.setTotalPrice(menuItem.getPrice() + menuItem.getAddonsTotalPrice() * menuItem.getQuantity());

            newOrderMenuItem.setBaseCategory(new BaseCategory(menuItem.getCategoryId(), menuItem.getCategoryName()));

            // The total is the unit price plus the add-ons total, multiplied by the quantity, and
            // with no add-on list only the price counts. Example: price 5.0, add-ons total 1.5 and
            // quantity 2 give (5.0 + 1.5) * 2 = 13.0; without add-ons the result is 5.0 * 2 =
            // 10.0.
            if (menuItem.getAddons() == null)
                newOrderMenuItem.setTotalPrice(menuItem.getPrice() * menuItem.getQuantity());
            else
                newOrderMenuItem.setTotalPrice((menuItem.getPrice() + menuItem.getAddonsTotalPrice()) * menuItem.getQuantity());

            List<NewOrderAddon> list = new ArrayList<>();
            // The add-on list is set on the item only when the past item has add-ons.
            if (menuItem.getAddons() != null) {
                for (CustomerOrderAddon addon : menuItem.getAddons()) {
                    NewOrderAddon newOrderAddon = null;
                    List<NewOrderChoice> choices = new ArrayList<>();
                    for (CustomerOrderChoice choice : addon.getChoices()) {
                        // The NewOrderAddon is created lazily on the first choice. An add-on with
                        // an empty choice list therefore produces nothing, and the null check
                        // after the loop skips it.
                        if (newOrderAddon == null) {
                            newOrderAddon = new NewOrderAddon();
                            newOrderAddon.setAddonId(addon.getAddonId());
                            newOrderAddon.setName(addon.getAddonId());
                        }
                        NewOrderChoice newOrderChoice = new NewOrderChoice();
                        newOrderChoice.setChoiceId(choice.getChoiceId());
                        newOrderChoice.setQuantity(choice.getQuantity());
                        newOrderChoice.setName(choice.getFullText());

                        // Sub-add-ons are copied one level down only when the choice has any. Each
                        // sub-choice keeps its id, its quantity and its full text as the name.
                        if (choice.getSubAddons() != null) {
                            List<NewOrderSubAddon> subAddons = new ArrayList<>();
                            for (CustomerOrderSubAddon subAddon : choice.getSubAddons()) {
                                NewOrderSubAddon newOrderSubAddon = new NewOrderSubAddon();
                                newOrderSubAddon.setAddonId(subAddon.getAddonId());
                                newOrderSubAddon.setName(subAddon.getAddonId());

                                List<NewOrderSubChoice> subChoices = new ArrayList<>();
                                for (CustomerOrderChoice subChoice : subAddon.getChoices()) {
                                    NewOrderSubChoice newOrderSubChoice = new NewOrderSubChoice();
                                    newOrderSubChoice.setChoiceId(subChoice.getChoiceId());
                                    newOrderSubChoice.setQuantity(subChoice.getQuantity());
                                    newOrderSubChoice.setName(subChoice.getFullText());
                                    subChoices.add(newOrderSubChoice);
                                }
                                newOrderSubAddon.setSubChoices(subChoices);
                                subAddons.add(newOrderSubAddon);
                            }
                            newOrderChoice.setSubAddons(subAddons);
                        }
                        choices.add(newOrderChoice);
                        newOrderAddon.setChoices(choices);
                    }
                    if (newOrderAddon != null)
                        list.add(newOrderAddon);
                }
                newOrderMenuItem.setNewOrderAddons(list);

            }
            MenuPresenter.newOrder.getMenuItems().add(newOrderMenuItem);
        }

        // The view is closed before the next screen is started.
        mView.onClose();
        // Opens the first step that has no value yet. An empty type opens order-type selection. A
        // set type with an empty day opens time selection. With both set, the cart opens directly.
        // The first two routes also set SelectOrderTypeActivity.isFromOrder to true. Type and day
        // must be non-null, or equals throws.
        if (MenuPresenter.newOrder.getType().equals("")) {
            SelectOrderTypeActivity.isFromOrder = true;
            MyUtils.startActivity(SelectOrderTypeActivity.class);
        } else {
            if (MenuPresenter.newOrder.getDay().equals("")) {
                SelectOrderTypeActivity.isFromOrder = true;
                MyUtils.startActivity(SelectTimeActivity.class);
            } else {
                MyUtils.startActivity(CartActivity.class);
            }
        }

    }


}
