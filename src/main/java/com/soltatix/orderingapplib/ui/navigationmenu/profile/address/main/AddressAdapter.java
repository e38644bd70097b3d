/*
 * Shows each CustomerAddress as a row with its label, street, apartment, cross street, formatted
 * phone and a default marker. Row taps are not handled here: edit, delete and set-default go to
 * the static AddressActivity.addressCallback. AddressActivity.onCreate must have set that callback
 * before any tap.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.utils.ClickGuard;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    /**
     * The field holds the caller's list by assignment, not a copy, so changes the caller makes
     * appear after notifyDataSetChanged.
     */
    private List<CustomerAddress> customerAddresses;

    public AddressAdapter(List<CustomerAddress> customerAddresses) {
        this.customerAddresses = customerAddresses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_address, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomerAddress address = customerAddresses.get(position);

        // A defaults value of "1" marks the default address: the badge and viewDefault show and
        // the set-default action hides. Any other value, such as "0", hides the badge and shows
        // the action. viewDefault becomes INVISIBLE rather than GONE, so it keeps its space in the
        // row. getDefaults() must be non-null, or equals throws.
        if (address.getDefaults().equals("1")) {
            holder.tvDefault.setVisibility(View.VISIBLE);
            holder.tvSelecttDefault.setVisibility(View.GONE);
            holder.viewDefault.setVisibility(View.VISIBLE);

        } else {
            holder.tvDefault.setVisibility(View.GONE);
            holder.tvSelecttDefault.setVisibility(View.VISIBLE);
            holder.viewDefault.setVisibility(View.INVISIBLE);

        }
        holder.tvLabel.setText(address.getLabel());
        holder.tvAddress.setText(address.getStreetAddress());
        holder.tvApt.setText(address.getApt());
        holder.tvCrossStreet.setText(address.getCrossStreet());
        holder.tvPhoneNumber.setText(address.getPhoneFormatted());

        // Listeners are set again on every bind because holders are recycled. Each lambda captures
        // this row's address, so a reused holder acts on the address it now shows. Delete passes
        // only the id.
        holder.tvEdit.setOnClickListener(v -> AddressActivity.addressCallback.onEdit(address));
        holder.tvDelete.setOnClickListener(v -> AddressActivity.addressCallback.onDelete(address.getId()));
        holder.tvSelecttDefault.setOnClickListener(v -> AddressActivity.addressCallback.setDefault(address));
        ClickGuard.guard(holder.tvEdit, holder.tvDelete, holder.tvSelecttDefault);
    }

    @Override
    public int getItemCount() {
        return customerAddresses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder, so binding a row does no findViewById calls.
         */
        TextView tvDefault, tvLabel, tvEdit, tvDelete, tvAddress, tvApt, tvCrossStreet, tvPhoneNumber, tvSelecttDefault;
        View viewDefault;


        public ViewHolder(View itemView) {
            super(itemView);
            tvDefault = itemView.findViewById(R.id.tvDefault);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvApt = itemView.findViewById(R.id.tvApt);
            tvCrossStreet = itemView.findViewById(R.id.tvCrossStreet);
            tvPhoneNumber = itemView.findViewById(R.id.tvPhoneNumber);
            tvSelecttDefault = itemView.findViewById(R.id.tvSelecttDefault);
            viewDefault = itemView.findViewById(R.id.viewDefault);
        }
    }
}
