/*
 * Keeps the state of one menu item while the user configures it and turns that state into a cart
 * entry. setMenuItem must run before retrieveMenuItem, which reads the item id, refetches the item
 * and refreshes the view. In edit mode, setIsEdit and setNewOrderMenuItem must also be called
 * first, so that the response can restore the cart entry's quantity, note and addon selections.
 * Totals multiply the base plus the selected addons by the quantity. addItemToCart copies every
 * selected choice into a NewOrderMenuItem, appends it to the order list shared through
 * MenuPresenter.newOrder, and asks the view to close.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Addon;
import com.soltatix.orderingapplib.data.BaseCategory;
import com.soltatix.orderingapplib.data.Choice;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.data.SubAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderChoice;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.data.addneworder.NewOrderSubAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderSubChoice;
import com.soltatix.orderingapplib.data.response.MenuItemResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ItemPresenter implements ItemContract.Presenter {

    private final ItemContract.View mView;
    Context context;
    MenuItem menuItem;
    NewOrderMenuItem newOrderMenuItem;
    /**
     * Position in the shared order list that is removed before the rebuilt entry is appended while
     * editing.
     */
    int oldOrderPos;
    /**
     * Starts at 1 and stays there until a response, setDefaultQuantity or setQuantity changes it,
     * so that is the count a cart entry gets if none of them runs.
     */
    int quantity = 1;
    String note = "";
    boolean isEdit = false;

    public ItemPresenter(ItemContract.View view, Context context) {
        mView = view;
        this.context = context;
    }

    @Override
    public void retrieveMenuItem() {
        // Requests the item in the saved language, or in the default language if none is stored.
        // The tag carries the item id.
        AndroidNetworking.get(Constant.BASE_URL + "/menus/retrieve")
                .setTag("Retrieve NewOrderMenuItem:" + menuItem.getId())
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addQueryParameter("language", SharedPrefUtil.getInstance().getValue("LANGUAGE", Constant.DEFAULT_LANGUAGE))
                .addQueryParameter("id", menuItem.getId())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MenuItemResponse itemResponse = new Gson().fromJson(response.toString(), MenuItemResponse.class);
                        // Only a meta code of 200 replaces the item. Any other code keeps the
                        // current item and just hides the shimmer, with no message shown.
                        if (itemResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            menuItem = itemResponse.getData();
                            // The server's default quantity is used first; an edit then overrides
                            // it with the cart entry's own count.
                            quantity = menuItem.getDefaultQuantity();
                            if (isEdit) {
                                // The item's default quantity is overwritten too, so a later
                                // setDefaultQuantity resets to the cart's count rather than the
                                // server's.
                                menuItem.setDefaultQuantity(newOrderMenuItem.getQuantity());
                                quantity = newOrderMenuItem.getQuantity();
                                note = newOrderMenuItem.getInstruction();
                                // Restores the full addon list that addItemToCart saved with
                                // setAddonsEdit, which still carries the user's previous
                                // selections.
                                menuItem.setAddons(newOrderMenuItem.getAddonsEdit());
                                menuItem.setCategoryName(newOrderMenuItem.getBaseCategory().name);
                                // An edited item needs the whole screen drawn from the response. A
                                // new item only refreshes its addons and subtotal here.
                                mView.setMenuItemInfo();
                                mView.setImages();
                                mView.setFoodAlergyIcons();
                                mView.initilazeAddons();
                                mView.updateSpecialRequestView();
                                mView.updateQuantity();
                            }
                            mView.updateAddons(menuItem.getAddons());
                            mView.updateSubTotal();
                        }
                        mView.hideShimmer();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A new item shows what the menu gave it. An edited one is only its id until
                        // this request answers, so it stays under the shimmer.
                        if (!isEdit) {
                            mView.hideShimmer();
                        }
                        mView.showMessage(MetaResponse.messageOf(context, anError.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));
                    }
                });
    }

    @Override
    public void setIsEdit(boolean value) {
        isEdit = value;
    }

    @Override
    public boolean getIsEdit() {
        return isEdit;
    }

    @Override
    public void setNewOrderMenuItem(NewOrderMenuItem menuItem) {
        this.newOrderMenuItem = menuItem;
    }

    @Override
    public void setDefaultQuantity() {
        // Throws if no item has been set yet.
        quantity = menuItem.getDefaultQuantity();
    }

    @Override
    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public MenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public void setSpecialRequest(String request) {
        note = request;
    }

    @Override
    public String getSpecialRequest() {
        return note;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void addItemToCart(List<Addon> addons, List<Choice> choice) {
        //added to cart
        if (isEdit) {
            // Removal happens before the append, so the edited entry moves to the end of the list
            // instead of keeping its place.
            MenuPresenter.newOrder.getMenuItems().remove(oldOrderPos);
        }
        NewOrderMenuItem newMenuItem = new NewOrderMenuItem();
        newMenuItem.setMenusId(menuItem.getId());
        newMenuItem.setQuantity(quantity);
        newMenuItem.setInstruction(note);
        newMenuItem.setName(menuItem.getName());
        newMenuItem.setTaxable(menuItem.getTaxable());
        newMenuItem.setTotalPrice(getTotalPrice(addons, choice));
        newMenuItem.setTotalCalorie(getTotalCalorie(addons, choice));
        newMenuItem.setBaseCategory(new BaseCategory(menuItem.getCategoryId(),
                menuItem.getCategoryName()));
        // Stores the item's current addons with their selection state, which is what
        // retrieveMenuItem later hands back through getAddonsEdit when this entry is edited.
        newMenuItem.setAddonsEdit(getMenuItem().getAddons());
        List<NewOrderAddon> newOrderAddons = new ArrayList<>();
        for (Addon addon : addons) {
            // Created lazily on the first selected choice, so an addon where nothing is selected
            // never reaches the order.
            NewOrderAddon newOrderAddon = null;
            List<NewOrderChoice> newOrderChoices = new ArrayList<>();
            for (Choice ch : addon.getChoices()) {
                //check is selected
                if (ch.getPreSelect() == 1) {
                    if (newOrderAddon == null) {
                        newOrderAddon = new NewOrderAddon();
                        newOrderAddon.setAddonId(addon.getId());
                        newOrderAddon.setName(addon.getName());
                    }
                    NewOrderChoice newOrderChoice = new NewOrderChoice();
                    newOrderChoice.setChoiceId(ch.getId());
                    newOrderChoice.setQuantity(ch.getQty());
                    newOrderChoice.setName(ch.getFullText());
                    newOrderChoice.setHalf(ch.getHalf());
                    // The pizza flag is copied from the parent addon onto each choice, set when
                    // the addon's pizza value is 1.
                    if (addon.getPizzaAddon() == 1) {
                        newOrderChoice.setPizzaChoice(true);
                    } else {
                        newOrderChoice.setPizzaChoice(false);
                    }
                    // Sub addons are copied only for choices that report a nonzero count. Every
                    // sub addon is then listed, even one with no selected sub choices, and it gets
                    // an empty list in that case.
                    if (ch.getSubAddonsNumber() != 0) {
                        List<NewOrderSubAddon> newOrderSubAddons = new ArrayList<>();
                        for (SubAddon subAddon : ch.getSubAddons()) {
                            NewOrderSubAddon newOrderSubAddon = new NewOrderSubAddon();
                            newOrderSubAddon.setAddonId(subAddon.getId());
                            newOrderSubAddon.setName(subAddon.getName());
                            List<NewOrderSubChoice> newOrderSubChoices = new ArrayList<>();
                            for (Choice subChoice : subAddon.getSubChoices()) {
                                //cek apakah dipilih
                                if (subChoice.getPreSelect() == 1) {
                                    NewOrderSubChoice newOrderSubChoice = new NewOrderSubChoice();
                                    newOrderSubChoice.setChoiceId(subChoice.getId());
                                    newOrderSubChoice.setQuantity(subChoice.getQty());
                                    newOrderSubChoice.setName(subChoice.getFullText());
                                    newOrderSubChoices.add(newOrderSubChoice);
                                }
                            }
                            newOrderSubAddon.setSubChoices(newOrderSubChoices);
                            newOrderSubAddons.add(newOrderSubAddon);
                        }
                        newOrderChoice.setSubAddons(newOrderSubAddons);
                    }
                    newOrderChoices.add(newOrderChoice);
                    // Sets the same list again on each selected choice, so the addon always ends
                    // up holding every choice added so far.
                    newOrderAddon.setChoices(newOrderChoices);
                }
            }
            if (newOrderAddon != null) {
                newOrderAddons.add(newOrderAddon);
            }
        }
        newMenuItem.setNewOrderAddons(newOrderAddons);
        MenuPresenter.newOrder.getMenuItems().add(newMenuItem);
        mView.onClose();
    }

    /**
     * Ignores the flat choice list and sums the total price of each selected choice nested in the
     * addons; for example, two selected choices at 1.0 and 0.5 give 1.5.
     */
    @Override
    public float getTotalAddonsPrice(List<Addon> addons, List<Choice> choice) {
        float price = 0;
        for (Addon addon : addons) {
            for (Choice ch : addon.getChoices()) {
                //cek apakah dipilih
                if (ch.getPreSelect() == 1) {
                    price += ch.getTotalPrice();
                }
            }
        }
        return price;
    }

    /**
     * Adds the addons to the base price before multiplying, so the quantity also scales the
     * addons. For example, a base of 5.0, addons of 1.5 and a quantity of 2 give (5.0 + 1.5) × 2 =
     * 13.0.
     */
    @Override
    public float getTotalPrice(List<Addon> addons, List<Choice> choice) {
        float price = menuItem.getPrice();
        price += getTotalAddonsPrice(addons, choice);
        return price * quantity;
    }

    @Override
    public int getTotalAddonsCalorie(List<Addon> addons, List<Choice> choice) {
        int calory = 0;
        for (Addon addon : addons) {
            // Walks the flat choice list once per addon and counts a selected choice only under
            // the addon whose id equals its addon id.
            for (Choice ch : choice) {
                //cek apakah selected
                if (ch.getPreSelect() == 1 && ch.getAddonId().equals(addon.getId())) {
                    if (ch.getSubAddonsNumber() == 0) {
                        calory += (ch.getCalorie() * ch.getQty());
                    } else {
                        // choice calorie plus its selected sub choices, times the choice quantity
                        float subcal = ch.getCalorie();
                        for (SubAddon subaddon : ch.getSubAddons()) {
                            for (Choice subChoice : subaddon.getSubChoices()) {
                                // A sub choice counts only if it is selected and its addon id
                                // equals the sub addon's addon item id.
                                if (subChoice.getPreSelect() == 1 && subChoice.getAddonId().equals(subaddon.getAddonItemId())) {
                                    subcal += (subChoice.getCalorie() * subChoice.getQty());
                                }
                            }
                        }
                        calory += subcal * ch.getQty();
                    }
                }
            }
        }
        return calory;
    }

    @Override
    public int getTotalCalorie(List<Addon> addons, List<Choice> choice) {
        // Multiplies the base and addon calories together by the quantity. For example, 300 plus
        // 100 at a quantity of 3 gives 1200.
        int cal = menuItem.getCalorie();
        cal += getTotalAddonsCalorie(addons, choice);
        return cal * quantity;
    }
}
