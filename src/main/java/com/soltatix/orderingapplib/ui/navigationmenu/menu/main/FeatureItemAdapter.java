/*
 * Shows menu items as fixed-width cards, each with its first image, its name and its formatted
 * price, and opens the item screen on tap when open-time rules allow. Binding sizes each card and
 * gives the first and last cards a wider outer margin, then attaches a click listener. At click
 * time the listener looks up the item's category through MenuActivity's static presenter. It then
 * either starts ItemActivity with the item under the key "menuItem" or shows a message through the
 * presenter.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Category;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.data.SingleOpenTime;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class FeatureItemAdapter extends RecyclerView.Adapter<FeatureItemAdapter.ViewHolder> {

    private List<MenuItem> menuItems;

    public FeatureItemAdapter(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView ivPicture;
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            ivPicture = itemView.findViewById(R.id.ivPicture);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.row_feature_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Any exception during binding is printed and swallowed, so the row keeps whatever content
        // it had when the failure happened.
        try {
            final MenuItem menuItem = menuItems.get(position);
            // Only the first image is loaded. An item without images shows the layout's picture,
            // not the one a recycled row last loaded.
            if (menuItem.getImages() != null && !menuItem.getImages().isEmpty()) {
                holder.ivPicture.setVisibility(View.VISIBLE);
                Glide.with(OrderingApplication.getAppContext()).load(menuItem.getImages().get(0)).into(holder.ivPicture);
            } else {
                Glide.with(OrderingApplication.getAppContext()).clear(holder.ivPicture);
                holder.ivPicture.setImageResource(R.drawable.food_large);
            }
            holder.tvName.setText(menuItem.getName());

            holder.tvPrice.setText(MyUtils.getFormattedPrice(menuItem.getPrice()));

            Resources r = OrderingApplication.getAppContext().getResources();
            // Sizes are converted from dp to pixels using the display density, and each cast adds
            // 0.5 to round to the nearest pixel. For example, at density 2.625, 5dp is 13.125px,
            // which rounds to 13.
            float pxForDp5 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());

            float pxForDp20 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());

            float pxForDp140 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, r.getDisplayMetrics());

            // Each card is 140dp wide and its height wraps the content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (pxForDp140 + 0.5f), FrameLayout.LayoutParams.WRAP_CONTENT);

            // The first card gets 20dp on its left and the last card 20dp on its right, and every
            // other side is 5dp. A list of one item takes the first branch, so that card's right
            // margin is 5dp.
            if (position == 0) {
                params.setMargins((int) (pxForDp20 + 0.5f), (int) (pxForDp5 + 0.5f), (int) (pxForDp5 + 0.5f), (int) (pxForDp5 + 0.5f));
                holder.cardView.setLayoutParams(params);
            } else if (position == menuItems.size() - 1) {
                params.setMargins((int) (pxForDp5 + 0.5f), (int) (pxForDp5 + 0.5f), (int) (pxForDp20 + 0.5f), (int) (pxForDp5 + 0.5f));
                holder.cardView.setLayoutParams(params);
            } else {
                params.setMargins((int) (pxForDp5 + 0.5f), (int) (pxForDp5 + 0.5f), (int) (pxForDp5 + 0.5f), (int) (pxForDp5 + 0.5f));
                holder.cardView.setLayoutParams(params);
            }

            //handle disable item and category
            SingleOpenTime singleOpenTime = menuItem.getSingleOpenTime();

            holder.cardView.setOnClickListener(v -> {
                // This runs at click time, outside the surrounding try. A missing presenter throws
                // here. A category the menu left out (closed now and not active) is not open.
                Category category = MenuActivity.presenter.getCategoryById(menuItem.getCategoryId());
                if (category == null) {
                    MenuActivity.presenter.showErrorMessage(OrderingApplication.getAppContext().getString(R.string.currentlynotavcat));
                    return;
                }
                SingleOpenTime categorySingleTime = category.getSingleOpenTime();
                boolean isNowOpenCategory = category.isNowOpenCategory();
                boolean isNowOpenMenuItem = menuItem.isNowOpenMenuItem();

                if (singleOpenTime == null && categorySingleTime == null) {//no open time limits, open the item screen
                    MyUtils.startActivity(ItemActivity.class, "menuItem", menuItem, false);
                } else if (isNowOpenCategory && isNowOpenMenuItem) {
                    MyUtils.startActivity(ItemActivity.class, "menuItem", menuItem, false);
                } else {
                    // The category's time takes priority for the message: opened == 0 gives the
                    // not-available text, otherwise its from - to range is shown. The item branch
                    // below is reached only when the category has no time, so the first check
                    // guarantees the item's time is not null there.
                    if (categorySingleTime != null) {
                        if(categorySingleTime.getOpened() == 0){
                            MenuActivity.presenter.showErrorMessage(OrderingApplication.getAppContext().getString(R.string.currentlynotavmenuitem));
                        }else {
                            String categoryTime = OrderingApplication.getAppContext().getString(R.string.categoryavailable) + " " + categorySingleTime.getFrom() + " - " + categorySingleTime.getTo();
                            MenuActivity.presenter.showErrorMessage(categoryTime);

                        }
                    } else {//categorySingleTime is null
                        if (singleOpenTime.getOpened() == 0) {
                            MenuActivity.presenter.showErrorMessage(OrderingApplication.getAppContext().getString(R.string.currentlynotavmenuitem));
                        } else {
                            String messageMenuItemTime = OrderingApplication.getAppContext().getString(R.string.menuitemavailable) + " " + singleOpenTime.getFrom() + " - " + singleOpenTime.getTo();
                            MenuActivity.presenter.showErrorMessage(messageMenuItemTime);
                        }

                    }
                }

            });
            ClickGuard.guard(holder.cardView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }
}
