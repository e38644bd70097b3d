/*
 * Shows a list of past customer orders as rows, each with its date, order number, grand total and
 * a nested list of its menu items. The RecyclerView calls onCreateViewHolder to inflate a row and
 * cache its child views in a ViewHolder, then onBindViewHolder to fill that row from the order at
 * the given position. The details button opens OrderHistoryDetailActivity with the order attached,
 * and the re-order button hands the order to the callback held statically by OrderHistoryActivity.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrder;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.DateUtils;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
    /**
     * Used only to resolve theme color attributes for the row backgrounds.
     */
    private Context context;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read this list directly, so
     * changes to it show only after the owner notifies the adapter.
     */
    private List<CustomerOrder> customerOrders;

    public OrderHistoryAdapter(List<CustomerOrder> customerOrders, Context context) {
        this.customerOrders = customerOrders;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CustomerOrder customerOrder = customerOrders.get(position);


        // Alternates row colors by position parity: positions 0, 2, 4 get the view background
        // attribute and 1, 3, 5 the toolbar attribute, both resolved from the stored context's
        // theme.
        if (position % 2 == 0) {
            holder.layoutMain.setBackgroundColor(MyUtils.getColorAttr(context, R.attr.munchViewBackground));
        } else {
            holder.layoutMain.setBackgroundColor(MyUtils.getColorAttr(context, R.attr.munchToolbar));
        }
        holder.tvOrderDateTime.setText(DateUtils.formatDate(customerOrder.getCreated(), DateUtils.FULL_DATE_TIME_V2, DateUtils.SCIENCIFIC_V4));
        // An order with id 1042 shows as "#1042".
        holder.tvOrderId.setText("#" + customerOrder.getId());
        // The grand total is narrowed to float before formatting.
        holder.tvTotalAmount.setText(MyUtils.getFormattedPrice(customerOrder.getTotal().getGrandTotal().floatValue()));
        holder.rvMenuItem.setHasFixedSize(true);
        // The nested list gets a fresh layout manager and adapter on every bind, so a recycled row
        // never keeps the previous order's items.
        holder.rvMenuItem.setLayoutManager(new LinearLayoutManager(OrderingApplication.getAppContext()));
        MenuItemAdapter menuItemAdapter = new MenuItemAdapter(customerOrder.getMenuItems());
        holder.rvMenuItem.setAdapter(menuItemAdapter);

        // Each listener captures the final order of this bind, and setting it again on rebinding
        // replaces the one left from the row's previous order.
        holder.tvDetails.setOnClickListener(v -> MyUtils.startActivity(OrderHistoryDetailActivity.class, "customerOrder", customerOrder));

        // The static callback is read when the click happens, not at bind time, so it must be set
        // by then.
        holder.tvReOrder.setOnClickListener(v -> OrderHistoryActivity.orderHistoryCallback.onReOrder(customerOrder));

        ClickGuard.guard(holder.tvDetails, holder.tvReOrder);

    }

    @Override
    public int getItemCount() {
        return customerOrders.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutMain;
        TextView tvOrderDateTime;
        TextView tvOrderId;
        RecyclerView rvMenuItem;
        TextView tvTotalAmount;
        TextView tvReOrder;

        TextView tvDetails;

        public ViewHolder(View view) {
            super(view);
            layoutMain = view.findViewById(R.id.layoutMain);
            tvOrderDateTime = view.findViewById(R.id.tvOrderDateTime);
            tvOrderId = view.findViewById(R.id.tvOrderId);
            rvMenuItem = view.findViewById(R.id.rvMenuItem);
            tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
            tvReOrder = view.findViewById(R.id.tvReOrder);
            tvDetails = view.findViewById(R.id.tvDetails);
        }
    }
}
