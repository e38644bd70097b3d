/*
 * Lists the menu items that match any of the search screen's saved texts, and opens the detail
 * screen for a tapped item when the item and its category are open now. The full menu comes in at
 * construction. getFilter copies SearchMenuActivity.searchTexts and matches on the filter's worker
 * thread. Then, on the main thread, it swaps in the matches, refreshes the rows and reports their
 * count through SearchMenuActivity.searchCallback. A tapped row asks MenuActivity.presenter for
 * its category and sends refusals through SearchMenuActivity.presenter, so both must exist while
 * rows can be tapped.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Category;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.data.SingleOpenTime;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.adapter.FoodAlergyAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchMenuItemAdapter extends RecyclerView.Adapter<SearchMenuItemAdapter.ViewHolder> implements Filterable {

    //PRIVATE
    private List<MenuItem> menuItems;
    /**
     * Empty until the first filter result is published, so the list shows no rows at first; only
     * publishResults replaces it.
     */
    private List<MenuItem> menuItemsFiltered = new ArrayList<>();
    private Activity activity;


    public SearchMenuItemAdapter(List<MenuItem> menuItems, Activity activity) {
        this.menuItems = menuItems;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_item_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows come from the filtered list, not the full menu.
        MenuItem menuItem = menuItemsFiltered.get(position);


        //Image
        if (menuItem.getImages() == null || menuItem.getImages().isEmpty()) {
            // An item whose images are null or empty hides the picture slot; otherwise only its
            // first image is loaded, with a placeholder shown in the meantime.
            holder.ivPicture.setVisibility(View.GONE);
        } else {
            holder.ivPicture.setVisibility(View.VISIBLE);
            Glide.with(OrderingApplication.getAppContext())
                    .load(menuItem.getImages().get(0))
                    .placeholder(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.food_large))
                    .into(holder.ivPicture);
        }

        //Avaliable Time
        SingleOpenTime singleOpenTime = menuItem.getSingleOpenTime();
        // No open time hides the label. opened == 1 shows the Available string followed by the
        // hours as "from - to", and any other value says the item is not available now.
        if (singleOpenTime == null) {
            holder.tvAvaliable.setVisibility(View.GONE);
        } else {
            holder.tvAvaliable.setVisibility(View.VISIBLE);
            if (singleOpenTime.getOpened() == 1) {
                holder.tvAvaliable.setText(activity.getString(R.string.AVAILABLE) + ": " + singleOpenTime.getFrom() + " - " + singleOpenTime.getTo());
            } else {
                holder.tvAvaliable.setText(activity.getString(R.string.curentlynotavailable));
            }
        }

        //Name
        holder.tvName.setText(menuItem.getName());

        //Price
        holder.tvPrice.setText(MyUtils.getFormattedPrice(menuItem.getPrice()));

        //Calorie
        if (menuItem.getCalorie() == 0) {
            // A calorie value of 0 hides the label; 350 shows as "350 " followed by the cal
            // string.
            holder.tvCalory.setVisibility(View.GONE);
        } else {
            holder.tvCalory.setVisibility(View.VISIBLE);
            holder.tvCalory.setText(menuItem.getCalorie() + " " + activity.getString(R.string.cal));
        }

        //FoodAlergy
        if (menuItem.getFoodIcons() == null) {
            holder.rvAllergy.setVisibility(View.GONE);
        } else {
            holder.rvAllergy.setVisibility(View.VISIBLE);
            // A new layout manager and FoodAlergyAdapter are set on every bind, because a recycled
            // row may still carry another item's icons.
            holder.rvAllergy.setHasFixedSize(true);
            holder.rvAllergy.setLayoutManager(new LinearLayoutManager(OrderingApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false));
            FoodAlergyAdapter adapter = new FoodAlergyAdapter(menuItem.getFoodIcons(), activity);
            holder.rvAllergy.setAdapter(adapter);
        }

        //Description
        if (menuItem.getDescription() == null || menuItem.getDescription().equals("")) {
            // A null or empty description hides the text.
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(menuItem.getDescription());
        }


        //TAGS
        if (menuItem.getTagNames() == null || menuItem.getTagNames().length == 0) {
            holder.tvTags.setVisibility(View.GONE);
        } else {
            // For tags [spicy, vegan] the loop builds "#spicy - #vegan - ", and dropping the last
            // two characters leaves "#spicy - #vegan ".
            String tags = "";
            for (String tag : menuItem.getTagNames()) {
                tags += "#" + tag + " - ";
            }

            holder.tvTags.setText(tags.substring(0, tags.length() - 2));
            holder.tvTags.setVisibility(View.VISIBLE);
        }

        //If in cart
        try {
            // Shows the cart mark when the current order already holds this item. If the check
            // throws, the trace is printed and the mark keeps whatever state the recycled row had.
            if (MenuPresenter.newOrder.isMenuItemAdded(menuItem.getId())) {
                holder.ivAddCart.setVisibility(View.VISIBLE);
            } else {
                holder.ivAddCart.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        //When main is is clicked
        holder.layoutMain.setOnClickListener(v->{
            // Looks the category up through MenuActivity's presenter when the row is tapped, not
            // when it is bound.
            Category category = MenuActivity.presenter.getCategoryById(menuItem.getCategoryId());
            // A category the menu left out (closed now and not active) is not open.
            if (category == null) {
                SearchMenuActivity.presenter.showErrorMessage(activity.getString(R.string.currentlynotavcat));
                return;
            }
            SingleOpenTime categoryOpenTime = category.getSingleOpenTime();
            boolean isCategoryOpen = category.isNowOpenCategory();
            boolean isMenuItemOpen = menuItem.isNowOpenMenuItem();

             //If both category and item are always open
            if (singleOpenTime == null && categoryOpenTime == null) {
                // An item and a category that both have no open time are treated as always open
                // and go straight to the detail screen.
                MyUtils.startActivity(ItemActivity.class, "menuItem", menuItem, false);

            //When both item and category are open now
            } else if (isCategoryOpen && isMenuItemOpen) {
                // Otherwise the item opens only when both the category and the item report that
                // they are open now.
                MyUtils.startActivity(ItemActivity.class, "menuItem", menuItem, false);

            //If both are not alway open but at this time not open
            } else if (categoryOpenTime != null) {
                // When the category has hours, it decides the message even if only the item is
                // closed: opened == 0 says the category is unavailable, and any other value shows
                // the category's hours.
                if (categoryOpenTime.getOpened() == 0) {
                    SearchMenuActivity.presenter.showErrorMessage(activity.getString(R.string.currentlynotavcat));
                } else {
                    String message = activity.getString(R.string.categoryavailable) + " " + categoryOpenTime.getFrom() + " - " + categoryOpenTime.getTo();
                    SearchMenuActivity.presenter.showErrorMessage(message);
                }
            } else {
                // Reached only when the category has no open time, so the item's open time is
                // non-null here, since both being null took the first branch. opened == 0 says the
                // item is unavailable; otherwise its hours are shown.
                if (singleOpenTime.getOpened() == 0) {
                    SearchMenuActivity.presenter.showErrorMessage(activity.getString(R.string.currentlynotavmenuitem));
                } else {
                    String message = activity.getString(R.string.menuitemavailable) + " " + singleOpenTime.getFrom() + " - " + singleOpenTime.getTo();
                    SearchMenuActivity.presenter.showErrorMessage(message);
                }
            }

        });

        ClickGuard.guard(holder.layoutMain);


    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, so it is 0 until a filter result arrives.
        return menuItemsFiltered.size();
    }


    /**
     * Looks each row view up once, when the row is created, so that every later bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout layoutMain;
        ImageView ivPicture;
        TextView tvName;
        TextView tvPrice;
        TextView tvCalory;
        RecyclerView rvAllergy;
        TextView tvDesc;
        TextView tvTags;
        TextView tvAvaliable;
        ImageView ivAddCart;


        public ViewHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layoutMain);
            ivPicture = itemView.findViewById(R.id.ivPicture);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvCalory = itemView.findViewById(R.id.tvCalory);
            rvAllergy = itemView.findViewById(R.id.rvAllergy);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvTags = itemView.findViewById(R.id.tvTags);
            tvAvaliable = itemView.findViewById(R.id.tvAvaliable);
            ivAddCart = itemView.findViewById(R.id.ivAddCart);
        }
    }


    @Override
    public Filter getFilter() {
        // The texts as the screen holds them now, read on the main thread: the filter runs on its
        // own thread while the screen adds and removes texts.
        List<String> searchTexts = new ArrayList<>(SearchMenuActivity.searchTexts);
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The constraint is not read. Matches come out in text order, and in menu order
                // within each text; with no texts held the result is empty, which the screen shows
                // as no results.
                List<MenuItem> filterList = new ArrayList<>();
                for(String searchText : searchTexts){
                    for(MenuItem item:menuItems){
                        // An item matched by an earlier text is listed once.
                        if(filterList.contains(item)){
                            continue;
                        }

                        // Stops the tag check from adding an item that its name or description
                        // already added for this text.
                        boolean isMatched = false;
                        //Check by menu item's name and description
                        if(item.getName().toLowerCase().contains(searchText.toLowerCase()) || (item.getDescription() != null && item.getDescription().contains(searchText))){
                            filterList.add(item);
                            isMatched = true;
                        }

                        //Chekc by menu item's tags
                        if(item.getTagNames()!=null){
                            for(String tag:item.getTagNames()){
                                // The break means that at most one tag adds the item.
                                if(tag.toLowerCase().contains(searchText.toLowerCase()) && isMatched==false){
                                    filterList.add(item);
                                    break;
                                }
                            }
                        }
                    }
                }

                // The rows' list is swapped in publishResults, on the main thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A filter asked for before the texts last changed answers for texts no longer
                // held; the one asked for since answers for them.
                if (!searchTexts.equals(SearchMenuActivity.searchTexts)) {
                    return;
                }
                // The new list replaces the old one whole, and the screen then hears the count so
                // it can switch between the list and the empty panel.
                menuItemsFiltered = (ArrayList<MenuItem>) results.values;
                notifyDataSetChanged();
                // searchCallback must already be set when a result lands; onCreate sets it before
                // the user can start any filter.
                SearchMenuActivity.searchCallback.onFilteredItemsChange(menuItemsFiltered.size());
            }
        };
    }


}
