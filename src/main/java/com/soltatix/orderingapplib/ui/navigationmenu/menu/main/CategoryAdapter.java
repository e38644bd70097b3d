/*
 * Binds each category as a row with a header (availability, item count, name, description,
 * discount badge) and a nested list of its menu items that can be expanded or collapsed. Expand
 * state lives on each Category object, while the adapter-wide isExpandFirst flag decides where
 * that state comes from: until the first header tap the restaurant setting may force rows
 * collapsed, and afterwards each bind follows the category's own flag. A header tap toggles one
 * category and rebinds every row. The nested list uses MenuItemAdapter, laid out as a list or a
 * two-column grid according to the saved menu type.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Category;
import com.soltatix.orderingapplib.data.Discount;
import com.soltatix.orderingapplib.data.SingleOpenTime;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private List<Category> categories;
    Activity activity;
    /**
     * True until the first header tap anywhere in the list. It is shared by all rows, so one tap
     * moves every row from the initial setting-driven state to its category's own expand flag.
     */
    boolean isExpandFirst = true;

    public CategoryAdapter(Activity activity,List<Category> categories) {
        this.categories = categories;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutHeader;
        TextView tvAvaliable;
        TextView tvCount;
        TextView tvCategoryName;
        ImageView ivExpand;
        RecyclerView rvMenuItem;
        TextView tvDiscountValue;
        TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutHeader = itemView.findViewById(R.id.layoutHeader);
            tvAvaliable = itemView.findViewById(R.id.tvAvaliable);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            ivExpand = itemView.findViewById(R.id.ivExpand);
            rvMenuItem = itemView.findViewById(R.id.rvMenuItem);
            tvDiscountValue = itemView.findViewById(R.id.tvDiscountValue);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }
    }


    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.row_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(CategoryAdapter.ViewHolder holder, int position) {
        final Category category =  categories.get(position);
        SingleOpenTime singleOpenTime =  category.getSingleOpenTime();

        // With no open-time data the availability line is hidden. Otherwise opened == 1 shows the
        // AVAILABLE string, a colon and the from - to range, and any other value shows the
        // not-available text.
        if(singleOpenTime == null){

            holder.tvAvaliable.setVisibility(View.GONE);
        }else{
            holder.tvAvaliable.setVisibility(View.VISIBLE);
            if(singleOpenTime.getOpened() == 1){
                holder.tvAvaliable.setText(activity.getString(R.string.AVAILABLE)+": "+(singleOpenTime.getFrom()+" - "+singleOpenTime.getTo()));
            }else{
                holder.tvAvaliable.setText(activity.getString(R.string.curentlynotavailable));
            }
        }


        holder.tvCount.setText(String.valueOf(category.getTotalItem()));
        holder.tvCategoryName.setText(category.getName());
        // An empty description hides the line so it takes no space. Each branch sets the
        // visibility because the holder may be recycled from a row that had the other state.
        if(category.getDescription().equals("")) {
            holder.tvDesc.setVisibility(View.GONE);
        }else{
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(category.getDescription());
        }

        // show discount on category
        try {
            // Any exception in this block, from the settings chain or the discount lookup, is
            // printed and skipped. The badge then keeps whatever visibility the holder last had.
            if (Constant.restaurantDetails.getData().getSettings().getDiscountAvailable() == 1) {//if discount feature is open
                //show discount
                Discount discount = Constant.discountData.getCategoryDiscount(category.getId());
                if (discount == null) {
                    holder.tvDiscountValue.setVisibility(View.GONE);
                } else {
                    holder.tvDiscountValue.setVisibility(View.VISIBLE);
                    // A fixed discount shows as a formatted price followed by the OFF string. Any
                    // other type is treated as a percentage, so a value of 10 shows as "10% " then
                    // OFF.
                    if (discount.getType().equals("fixed")) {//fixed discount
                        holder.tvDiscountValue.setText((MyUtils.getFormattedPrice(discount.getDiscountValue())) + " " + activity.getString(R.string.OFF));
                    } else {//percentage discount
                        holder.tvDiscountValue.setText((discount.getDiscountValue()) + "% " + activity.getString(R.string.OFF));
                    }
                }
            } else {
                holder.tvDiscountValue.setVisibility(View.GONE);
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        //set up the category's menu item list
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // When this is false, the nested list is emptied, so a recycled holder does not
                // show the items of the category it showed before.
                if (category.getShowableMenuItems() != null && category.isLoadMenuItemAdapter()) {

                    holder.rvMenuItem.hasFixedSize();

                    // The saved menu type picks the nested layout: "normal" gives a vertical list
                    // and any other value a grid of two columns. A new layout manager and a new
                    // MenuItemAdapter are made on every bind.
                    String menuType = SharedPrefUtil.getInstance().getValue("menuType",Constant.MENU_TYPE);
                    if(menuType.equals("normal")){
                        holder.rvMenuItem.setLayoutManager(new LinearLayoutManager(OrderingApplication.getAppContext()));
                    }else {
                        GridLayoutManager layout = new GridLayoutManager(OrderingApplication.getAppContext(), 2);
                        holder.rvMenuItem.setLayoutManager(layout);
                    }
                    MenuItemAdapter adapter = new MenuItemAdapter(category.getShowableMenuItems(), activity);
                    holder.rvMenuItem.setAdapter(adapter);

                } else {
                    holder.rvMenuItem.setAdapter(null);
                }

            }
        });

        // After the first header tap, each bind follows the category's flag. Expanded shows the
        // collapse icon and the item list, and collapsed shows the expand icon and hides the list.
        if (!isExpandFirst) {

            if (category.isExpand()) {
                holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.collapse));
                holder.rvMenuItem.setVisibility(View.VISIBLE);
            } else {
                holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.expand));
                holder.rvMenuItem.setVisibility(View.GONE);
            }

        }

        // Before any tap, a mobileCategoryExpand setting of 0 collapses every bound category and
        // writes that state back into the Category. With any other value these lines leave the
        // row's icon and visibility as they were.
        if (isExpandFirst && Constant.restaurantDetails.getData().getSettings().getMobileCategoryExpand() == 0) {
            category.setExpand(false);
            holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.expand));
            holder.rvMenuItem.setVisibility(View.GONE);

        }


        // Only this category's flag is toggled, but notifyDataSetChanged rebinds every row, so
        // every row now follows its own flag instead of the initial setting.
        holder.layoutHeader.setOnClickListener(v -> {
            try {
                isExpandFirst = false;
                if (category.isExpand()) {
                    category.setExpand(false);

                } else {
                    category.setExpand(true);
                }

                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        ClickGuard.guard(holder.layoutHeader);
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }
}
