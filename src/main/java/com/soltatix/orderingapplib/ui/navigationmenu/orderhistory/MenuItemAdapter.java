/*
 * Binds each MenuItem of one past order to a row_order_history_menu_item row: the name line and
 * the line total. Each ViewHolder looks up its two TextViews once, and onBindViewHolder fills them
 * for each position. A null list gives an empty list of rows.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.customerorder.MenuItem;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

/**
 * The items of one past order inside its history row: "quantity X name" and the line's price,
 * add-ons included.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder> {

    private List<MenuItem> menuItems;

    public MenuItemAdapter(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_history_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuItem menuItem = menuItems.get(position);
        // Quantity 2 and name Soup give "2 X Soup".
        holder.tvName.setText(menuItem.getQuantity() + " X " + menuItem.getName());
        // The add-on total is per unit and is multiplied by the quantity too: price 4.50, add-ons
        // 1.00 and quantity 2 give (4.50 + 1.00) × 2 = 11.00, which MyUtils.getFormattedPrice then
        // formats.
        holder.tvPrice.setText(MyUtils.getFormattedPrice((menuItem.getPrice() + menuItem.getAddonsTotalPrice()) * menuItem.getQuantity()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the row stays empty instead of throwing.
        return menuItems == null ? 0 : menuItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }
}
