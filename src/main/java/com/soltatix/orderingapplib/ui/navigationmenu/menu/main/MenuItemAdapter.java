/*
 * Binds a list of menu items into RecyclerView rows, choosing one of two row layouts from a stored
 * menu-type preference. Each bind fills the row from the item: first image, opening time, price,
 * calories, allergy icons, description and tags. It also shows a cart mark when the item is
 * already in the order held in MenuPresenter's static newOrder. A tap looks up the item's category
 * through MenuActivity's static presenter and either opens ItemActivity with the item or shows a
 * message saying when the category or the item can be ordered.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Category;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.data.SingleOpenTime;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.adapter.FoodAlergyAdapter;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind and count, so a change to this list appears only
     * after a matching notify call on the adapter.
     */
    private List<MenuItem> menuItems;
    /**
     * Used for string lookups and handed to each allergy adapter, while the image loader and
     * layout managers use the application context instead.
     */
    private Activity activity;

    public MenuItemAdapter(List<MenuItem> menuItems, Activity activity){
        this.menuItems = menuItems;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = null;
        // Any stored value other than exactly "normal", including one that differs only in case,
        // picks the alternative layout. With nothing stored, the Constant.MENU_TYPE default
        // decides.
        String menuType = SharedPrefUtil.getInstance().getValue("menuType", Constant.MENU_TYPE);
        if(menuType.equals("normal")) {
            itemView = inflater.inflate(R.layout.row_menu_item, parent, false);
        }else{
            itemView = inflater.inflate(R.layout.row_menu_item_alternative, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MenuItemAdapter.ViewHolder holder, int position) {
        MenuItem menuItem = menuItems.get(position);
        // Only the first image is shown, and a null or empty list hides the picture. Both branches
        // set visibility because rows are recycled and would otherwise keep the previous item's
        // state.
        if(menuItem.getImages()==null || menuItem.getImages().isEmpty()){
            holder.ivPicture.setVisibility(View.GONE);
        }else{
            holder.ivPicture.setVisibility(View.VISIBLE);
            Glide.with(OrderingApplication.getAppContext()).load(menuItem.getImages().get(0))   .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.food_large)).into(holder.ivPicture);
        }

        // With no opening time the label is hidden. opened == 1 shows the from - to window, and
        // any other value shows the not-available text.
        SingleOpenTime singleOpenTime = menuItem.getSingleOpenTime();
        if(singleOpenTime == null){
            holder.tvAvaliable.setVisibility(View.GONE);
        }else{
            holder.tvAvaliable.setVisibility(View.VISIBLE);
            if(singleOpenTime.getOpened()==1){
                holder.tvAvaliable.setText(activity.getString(R.string.AVAILABLE)+": "+singleOpenTime.getFrom()+" - "+singleOpenTime.getTo());
            }else{
                holder.tvAvaliable.setText(activity.getString(R.string.curentlynotavailable));
            }
        }
        holder.tvName.setText(menuItem.getName());
        holder.tvPrice.setText(MyUtils.getFormattedPrice(menuItem.getPrice()));
        // A calorie value of exactly zero is treated as unknown and hidden rather than shown as
        // "0".
        if(menuItem.getCalorie() == 0){
            holder.tvCalory.setVisibility(View.GONE);
        }else{
            holder.tvCalory.setVisibility(View.VISIBLE);
            holder.tvCalory.setText(menuItem.getCalorie()+" "+activity.getString(R.string.cal));
        }
        if(menuItem.getFoodIcons()==null){
            holder.rvAllergy.setVisibility(View.GONE);
        }else{
            holder.rvAllergy.setVisibility(View.VISIBLE);
            // A new layout manager and FoodAlergyAdapter are created on each bind, so a recycled
            // row shows this item's icons and not those of the item it held before.
            holder.rvAllergy.setHasFixedSize(true);
            holder.rvAllergy.setLayoutManager(new LinearLayoutManager(OrderingApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false));
            FoodAlergyAdapter myAdapter = new FoodAlergyAdapter(menuItem.getFoodIcons(), activity);
            holder.rvAllergy.setAdapter(myAdapter);
        }
        if(menuItem.getDescription()==null || menuItem.getDescription().equals("")){
            holder.tvDesc.setVisibility(View.GONE);
        }else{
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(menuItem.getDescription());
        }
        // Example: tags {"vegan", "spicy"} make the loop build "#vegan - #spicy - ". The substring
        // then drops the last two characters, giving "#vegan - #spicy " with one trailing space.
        if(menuItem.getTagNames() == null || menuItem.getTagNames().length == 0){
            holder.tvTags.setVisibility(View.GONE);
        }else{
            String tags = "";
            for(String tag : menuItem.getTagNames()){
                tags+= "#"+tag+" - ";
            }
            tags = tags.substring(0, tags.length()-2);
            holder.tvTags.setText(tags);
            holder.tvTags.setVisibility(View.VISIBLE);
        }

        // Show the cart icon when this item is already in the current order
        try {
            // If this lookup throws, only the stack trace is printed, and the icon keeps whatever
            // visibility the recycled row had.
            if(MenuPresenter.newOrder.isMenuItemAdded(menuItem.getId())) {
                holder.ivAddCart.setVisibility(View.VISIBLE);
            }
            else{
                holder.ivAddCart.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // The listener captures this bind's menuItem and singleOpenTime, so it acts on the item
        // that was bound into the row, not on the adapter position.
        holder.layoutMain.setOnClickListener(v -> {
            Category parentCategory = MenuActivity.presenter.getCategoryById(menuItem.getCategoryId());
            // A category the menu left out (closed now and not active) is not open.
            if(parentCategory == null){
                MenuActivity.presenter.showErrorMessage(activity.getString(R.string.currentlynotavcat));
                return;
            }
            SingleOpenTime categorySingleOpenTime = parentCategory.getSingleOpenTime();
            boolean isCategoryOpen = parentCategory.isNowOpenCategory();
            boolean isFoodOpen = menuItem.isNowOpenMenuItem();
            // The item opens when neither the item nor its category has an opening time, or when
            // both report being open now. The two open checks are computed first but only matter
            // once at least one time exists.
            if(singleOpenTime == null && categorySingleOpenTime == null){
                MyUtils.startActivity(ItemActivity.class, "menuItem", menuItem, false);
            }else{
                if(isCategoryOpen==true && isFoodOpen==true){
                    MyUtils.startActivity(ItemActivity.class, "menuItem", menuItem, false);
                }else{
                    // Whenever the category has a time, that time sets the message, whichever of
                    // the two is closed. The item's time is used only when the category has none,
                    // and it cannot be null there because the both-null case was handled above.
                    if(categorySingleOpenTime != null){
                        // opened == 0 gives the plain not-available text, and any other value
                        // reports the from - to window, matching the rule used for the row label.
                        if(categorySingleOpenTime.getOpened()==0){
                            String message = activity.getString(R.string.currentlynotavcat);
                            MenuActivity.presenter.showErrorMessage(message);
                        }else{
                            String message = activity.getString(R.string.categoryavailable)+" "+categorySingleOpenTime.getFrom()+" - "+categorySingleOpenTime.getTo();
                            MenuActivity.presenter.showErrorMessage(message);
                        }
                    }else{
                        if(singleOpenTime.getOpened()==0){
                            String message = activity.getString(R.string.currentlynotavmenuitem);
                            MenuActivity.presenter.showErrorMessage(message);
                        }else{
                            String message = activity.getString(R.string.menuitemavailable)+" "+singleOpenTime.getFrom()+" - "+singleOpenTime.getTo();
                            MenuActivity.presenter.showErrorMessage(message);
                        }
                    }
                }
            }
        });
        ClickGuard.guard(holder.layoutMain);
    }


    @Override
    public int getItemCount() {
        // Counts the list handed to the constructor, so an empty list shows no rows.
        return menuItems.size();
    }

    /**
     * Finds every row view once per created holder so that binds reuse the references. Both row
     * layouts need all ten ids, since findViewById returns null for a missing one and the bind
     * code calls a method on every field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        FrameLayout layoutMain;
        ImageView ivPicture;
        TextView tvName;
        TextView tvPrice;
        TextView tvCalory;
        RecyclerView rvAllergy;
        TextView tvDesc;
        TextView tvTags;
        ImageView ivAddCart;
        TextView tvAvaliable;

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
            ivAddCart = itemView.findViewById(R.id.ivAddCart);
            tvAvaliable = itemView.findViewById(R.id.tvAvaliable);
        }
    }
}
