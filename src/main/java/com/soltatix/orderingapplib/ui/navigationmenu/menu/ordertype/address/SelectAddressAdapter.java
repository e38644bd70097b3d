/*
 * Binds each CustomerAddress of the activity's list to a row_address_select row showing label,
 * street, apartment, cross street and formatted phone. Each row's select button hands that row's
 * address to SelectAddressActivity.addressCallback, and the last row gets extra right padding.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.utils.ClickGuard;

import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy; SelectAddressActivity refills it and then
     * notifies.
     */
    private List<CustomerAddress> customerAddresses;

    public SelectAddressAdapter(List<CustomerAddress> customerAddresses) {
        this.customerAddresses = customerAddresses;
    }

    @Override
    public SelectAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = inflater.inflate(R.layout.row_address_select, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectAddressAdapter.ViewHolder holder, int position) {
        CustomerAddress customerAddress = customerAddresses.get(position);
        holder.tvLabel.setText(customerAddress.getLabel());
        holder.tvAddress.setText(customerAddress.getStreetAddress());
        holder.tvApt.setText(customerAddress.getApt());
        holder.tvCrossStreet.setText(customerAddress.getCrossStreet());
        holder.tvPhoneNumber.setText(customerAddress.getPhoneFormatted());

        // The lambda captures this position's address at bind time, but addressCallback is read at
        // click time. It must be set before a tap, as SelectAddressActivity.onCreate does.
        holder.tvSelectAddress.setOnClickListener(v -> SelectAddressActivity.addressCallback
                                                .onAddressSelect(customerAddress));
        if (position==customerAddresses.size()-1){
            // Converts 25 dp to pixels, rounding to nearest: density 2.0 gives 25*2+0.5 = 50.5,
            // cast to 50; density 1.5 gives 38.
            int dpAsPixels = (int) (25 * OrderingApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
            // Only the right side is padded, which adds space after the final row at the end of
            // the horizontal list.
            holder.layoutMain.setPadding(0,0,dpAsPixels,0);
        }
        ClickGuard.guard(holder.tvSelectAddress);
    }

    @Override
    public int getItemCount() {
        return customerAddresses.size();
    }

    /**
     * Looks up the row views once per created row, so binding only sets texts and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutMain;
        TextView tvLabel, tvAddress, tvApt, tvCrossStreet, tvPhoneNumber,tvSelectAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layoutMain);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvApt = itemView.findViewById(R.id.tvApt);
            tvCrossStreet = itemView.findViewById(R.id.tvCrossStreet);
            tvPhoneNumber = itemView.findViewById(R.id.tvPhoneNumber);
            tvSelectAddress = itemView.findViewById(R.id.tvSelectAddress);
        }
    }
}
