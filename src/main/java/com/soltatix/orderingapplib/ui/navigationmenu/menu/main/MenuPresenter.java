/*
 * Loads the menu screen's data from three REST endpoints and keeps the results in lists that the
 * view reads back through the ...Obj getters after a callback. Categories are filtered to showable
 * ones and upper-cased, featured and most-popular items are filtered to showable items, and
 * most-popular items are requested only while that list is empty. The static newOrder is the cart
 * shared with MenuItemAdapter, and the subtotal and delivery fee are derived from it. A list read
 * before its request completes is still empty.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Category;
import com.soltatix.orderingapplib.data.DeliveryZone;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.data.addneworder.NewOrder;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.data.response.CategoryListResponse;
import com.soltatix.orderingapplib.data.response.FeaturedItemListResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MenuPresenter implements MenuContract.Presenter{
    /**
     * Static, so every presenter instance shares one cart, which MenuItemAdapter reads directly.
     * clearCart swaps in a new object instead of emptying this one.
     */
    public static NewOrder newOrder = new NewOrder();
    /**
     * Showable categories from the last successful response, in server order. These are the index
     * space for categoryIndex and the source for getCategoryById and getAllMenuItems.
     */
    List<Category> allCategory = new ArrayList<>();
    List<Category> activeCategory = new ArrayList<>();
    /**
     * 0 selects all categories, and any n > 0 selects the single category allCategory.get(n - 1).
     */
    int categoryIndex = 0;
    List<MenuItem> featuredItems = new ArrayList<>();
    List<MenuItem> mostPopularItems = new ArrayList<>();
    /**
     * Each flag becomes true when its request's response arrives. Only the featured flag is also
     * set on a network error.
     */
    boolean isCategoryRetrieve = false;
    boolean isFeatureItemsRetrieve = false;

    private final MenuContract.View mView;
    private Context mContext;

    public MenuPresenter(MenuContract.View mView, Context mContext){
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void getCategories() {
        // limit, ofset and show_all are sent with empty values. The language comes from the stored
        // preference, falling back to Constant.DEFAULT_LANGUAGE.
        AndroidNetworking.get(Constant.BASE_URL+"/category/withitems")
                .setTag("CategoryAll")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER +Constant.TOKEN)
                .addQueryParameter("limit","")
                .addQueryParameter("ofset","")
                .addQueryParameter("show_all","")
                .addQueryParameter("language", SharedPrefUtil.getInstance().getValue("LANGUAGE", Constant.DEFAULT_LANGUAGE))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CategoryListResponse categoryListResponse = null;
                        try {
                            categoryListResponse = new Gson().fromJson(response.toString(), CategoryListResponse.class);
                            if(categoryListResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK){
                                // Cleared only on a 200 meta code, so a reload that reports
                                // another code keeps the previous categories.
                                allCategory.clear();
                                for(Category category : categoryListResponse.getData().getCategories()){
                                    if(category.isCategoryShowable()){
                                        allCategory.add(category);
                                    }
                                }

                                // Names are upper-cased in place with the restaurant locale rather
                                // than the device default, which matters for locale-specific case
                                // rules such as the Turkish dotted i.
                                for(Category category : allCategory){
                                    category.setName(category.getName().toUpperCase(MyUtils.getRestaurantLocale()));
                                }

                                // The tab callback runs only on success. updateCategories below
                                // runs after every response, whether or not it parsed.
                                mView.updateTabCategories();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // The flag is set and the view is updated even on a non-200 code or a
                        // parse failure. onError does neither, so the flag stays false, and says
                        // why the menu stays loading.
                        isCategoryRetrieve = true;
                        mView.updateCategories();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The error body becomes a message in the red colour, while
                        // isCategoryRetrieve and allCategory are left untouched.
                        showErrorMessage(MetaResponse.messageOf(mContext, anError.getErrorBody()));
                    }
                });
    }

    @Override
    public List<Category> getCategoriesObj(){
        // The same activeCategory list is cleared and refilled on each call, so a caller keeping
        // the returned reference sees it change on the next call. Example: categoryIndex 3 returns
        // a one-element list holding allCategory.get(2).
        activeCategory.clear();
        if(categoryIndex == 0){
            activeCategory.addAll(allCategory);
        }else{
            activeCategory.add(allCategory.get(categoryIndex-1));
        }
        return activeCategory;
    }

    @Override
    public Category getCategoryById(String categoryId) {
        // Linear search by id over showable categories only, so a hidden or not-yet-loaded
        // category gives null, which MenuItemAdapter treats as not open.
        for(Category category : allCategory){
            if(category.getId().equals(categoryId)){
                return category;
            }
        }
        return null;
    }

    @Override
    public void getFeaturedItems() {
        AndroidNetworking.get(Constant.BASE_URL + "/menus/featuredlist")
                .setTag("FeaturedItems")
                .setPriority(Priority.HIGH)
                .addQueryParameter("featured", "1")
                .addQueryParameter("language", SharedPrefUtil.getInstance().getValue("LANGUAGE", Constant.DEFAULT_LANGUAGE))
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Set before parsing, and again in onError, so unlike isCategoryRetrieve
                        // this flag ends up true whatever the outcome.
                        isFeatureItemsRetrieve = true;
                        try{
                            FeaturedItemListResponse featuredItemListResponse = new Gson().fromJson(response.toString(), FeaturedItemListResponse.class);
                            if(featuredItemListResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK){
                                featuredItems.clear();
                                for(MenuItem menuItem : featuredItemListResponse.getFeaturedItems()){
                                    if(menuItem.isMenuItemShowable())
                                        featuredItems.add(menuItem);
                                }
                            }
                            // Called for any parsed response, including a non-200 code where the
                            // old list is kept. An exception while parsing or filtering skips this
                            // call.
                            mView.updateFeatureItems();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        isFeatureItemsRetrieve = true;
                    }
                });
    }

    @Override
    public List<MenuItem> getFeaturedItemsObj() {
        return featuredItems;
    }

    @Override
    public void getMostPopularItems() {
        // Works as a cache: once a response has filled the list, later calls send no request. An
        // empty result or a failure leaves the list empty, so the next call asks again. No view
        // callback follows, so new data shows only when the view reads getMostPopularItemsObj
        // again.
        if(mostPopularItems.size()>0)
            return;
        AndroidNetworking.get(Constant.BASE_URL + "/menus/mostordereditems")
                .setTag("MostPopularItems")
                .setPriority(Priority.HIGH)
                .addQueryParameter("language", SharedPrefUtil.getInstance().getValue("LANGUAGE", Constant.DEFAULT_LANGUAGE))
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            FeaturedItemListResponse featuredItemListResponse = new Gson().fromJson(response.toString(), FeaturedItemListResponse.class);
                            if(featuredItemListResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK){
                                mostPopularItems.clear();
                                for(MenuItem menuItem : featuredItemListResponse.getFeaturedItems()){
                                    if(menuItem.isMenuItemShowable())
                                        mostPopularItems.add(menuItem);
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored, and the list stays as it was.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    @Override
    public List<MenuItem> getMostPopularItemsObj() {
        return mostPopularItems;
    }

    @Override
    public List<MenuItem> getAllMenuItems() {
        // A new list is built on each call, so a caller may change it without touching the
        // category data.
        List<MenuItem> allMenuItems = new ArrayList<>();
        for(Category category : allCategory){
            // Items are flattened in category order, so items in hidden categories are left out,
            // as is a category without an item list.
            if(category.getMenuItems() == null)
                continue;
            for(MenuItem menuItem : category.getMenuItems()){
                allMenuItems.add(menuItem);
            }
        }
        return allMenuItems;
    }

    @Override
    public void clearCart() {
        // Anything still holding the old NewOrder keeps its items. MenuItemAdapter reads the
        // static field afresh on each bind, so it sees the new, empty cart.
        newOrder = new NewOrder();
    }

    @Override
    public void showErrorMessage(String message) {
        // Every message goes through here, including availability notices from MenuItemAdapter, so
        // all of them use the munchRed colour.
        int color = ContextCompat.getColor(mContext, R.color.munchRed);
        mView.showMessage(message, color);
    }

    @Override
    public float getDeliveryFeeValue() {
        try{
            if(newOrder.getDeliveryZone()!=null){
                float deliveryFeeValue = 0.0f;
                float subTotalPrice = getSubTotalPrice();
                // The fee comes from the last condition in list order whose threshold is strictly
                // below the subtotal, not from the highest threshold. Example: conditions (over 0,
                // fee 5) then (over 20, fee 2) with subtotal 25 give 2, while subtotal 20 matches
                // only the first and gives 5. No matching condition leaves 0.
                for(DeliveryZone.DeliveryCondition condition : newOrder.getDeliveryZone().getDeliveryConditions()){
                    if(subTotalPrice > condition.getOrdersOverThan()){
                        deliveryFeeValue = condition.getFeeAmount();
                    }
                }
                // For any fee type other than "fixed", the amount is a percentage of the subtotal:
                // fee 10 on subtotal 50 gives 10 × (50 / 100) = 5.
                if(!newOrder.getDeliveryZone().getFee_type().equals("fixed")){//percentage
                    deliveryFeeValue = deliveryFeeValue * (subTotalPrice/100.0f);
                }
                return deliveryFeeValue;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // With no delivery zone, or after any exception, the fee is 0.
        return 0;
    }

    @Override
    public float getSubTotalPrice() {
        float nettoPrice = 0;
        // Sums each item's total price, so an empty order gives 0. getDeliveryFeeValue compares
        // its thresholds against this value.
        for(NewOrderMenuItem item : newOrder.getMenuItems()){
            float price = item.getTotalPrice();
            nettoPrice += price;
        }
        return nettoPrice;
    }

}
