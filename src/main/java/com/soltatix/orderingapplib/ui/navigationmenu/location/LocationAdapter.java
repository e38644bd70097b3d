/*
 * Adapts restaurant locations to RecyclerView rows in two layouts, one for the horizontal map
 * strip (type 0) and one for the vertical list (type 1), and filters them by text. The adapter
 * keeps the caller's list as locations and at first points locationsFiltered at that same object.
 * The caller's in-place refills therefore show up on notifyDataSetChanged until a filter result
 * replaces locationsFiltered. Each row shows name, address, open state, hours and distance, and
 * its set-primary action stores the restaurant in preferences and calls MyUtils.triggerRebirth.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> implements Filterable {

    private List<RestaurantLocationsResponse.RestaurantLocation> locations;
    private List<RestaurantLocationsResponse.RestaurantLocation> locationsFiltered;
    int type; //0=mapview 1=listview

    public LocationAdapter(List<RestaurantLocationsResponse.RestaurantLocation> locations, int type) {
        this.locations = locations;
        this.type = type;
        // After a non-empty filter, rows come from a separate list, so later refills of the
        // caller's list are not seen until the filter runs again with an empty query.
        locationsFiltered = locations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than 0 gets the list layout.
        if (type == 0)
            view = inflater.inflate(R.layout.row_restaurant_location, parent, false);
        else
            view = inflater.inflate(R.layout.row_restaurant_location2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RestaurantLocationsResponse.RestaurantLocation location = locationsFiltered.get(position);
        // The saved RESTAURANT_TOKEN is compared with this row's token. A match marks the current
        // primary restaurant by showing viewPrimary and hiding the set-primary action, and every
        // other row gets the reverse.
        if (SharedPrefUtil.getInstance().getValue("RESTAURANT_TOKEN", "").equals(location.getRestaurantToken())) {
            holder.viewPrimary.setVisibility(View.VISIBLE);
            holder.tvSetPrimary.setVisibility(View.GONE);
        } else {
            holder.viewPrimary.setVisibility(View.INVISIBLE);
            holder.tvSetPrimary.setVisibility(View.VISIBLE);
        }

        holder.tvRestaurantName.setText(location.getRestaurantName());

        holder.tvAddress.setText(location.getAddress().getStreetAddress() + ", " + location.getAddress().getZipcode() + ", " + location.getAddress().getCity());

        // Both branches set visibility for the views they show or hide, since a recycled holder
        // can come from a row in the other state.
        if (location.getOpenTime().isOpen()) {
            holder.tvClosedInfo.setVisibility(View.GONE);
            holder.tvDelivery.setVisibility(View.VISIBLE);
            holder.tvDeliveryTime.setVisibility(View.VISIBLE);
            holder.tvPickup.setVisibility(View.VISIBLE);
            holder.tvPickupTime.setVisibility(View.VISIBLE);
            if (location.getDeliveryHours() == null)
                holder.layoutDeliveryTime.setVisibility(View.GONE);
            else
                holder.layoutDeliveryTime.setVisibility(View.VISIBLE);
            if (location.getPickupHours() == null)
                holder.layoutPickupTime.setVisibility(View.GONE);
            else
                holder.layoutPickupTime.setVisibility(View.VISIBLE);
            // When neither hours value exists, both time rows become INVISIBLE rather than GONE,
            // overriding the GONE set just above, so they still take up their space.
            if (location.getPickupHours() == null && location.getDeliveryHours() == null) {
                holder.layoutDeliveryTime.setVisibility(View.INVISIBLE);
                holder.layoutPickupTime.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tvClosedInfo.setText(location.getOpenTime().getMessage());
            holder.tvClosedInfo.setVisibility(View.VISIBLE);
            holder.tvDelivery.setVisibility(View.GONE);
            // Closed rows in the map layout keep the time views' space with INVISIBLE, while the
            // list layout collapses them with GONE.
            holder.tvDeliveryTime.setVisibility(type == 0 ? View.INVISIBLE : View.GONE);
            holder.tvPickup.setVisibility(View.GONE);
            holder.tvPickupTime.setVisibility(type == 0 ? View.INVISIBLE : View.GONE);
        }
        try {
            // getOpenedHours supplies the hours text, with index 0 for delivery and index 1 for
            // pickup. It is set whatever the open state, and a failure leaves any text the holder
            // already had.
            String[] data = Constant.restaurantLocations.getOpenedHours(location);
            holder.tvDeliveryTime.setText(data[0]);
            holder.tvPickupTime.setText(data[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is attached on every bind, so it captures this row's location. It marks a
        // restaurant as selected, stores its token, resets DEVICE_TOKEN and IS_SAVE_TOKEN, updates
        // Constant.TOKEN, then calls MyUtils.triggerRebirth with the application context.
        holder.tvSetPrimary.setOnClickListener(v -> {
            SharedPrefUtil.getInstance().setValue("IS_RESTAURANT_SELECT", true);
            SharedPrefUtil.getInstance().setValue("RESTAURANT_TOKEN", location.getRestaurantToken());
            SharedPrefUtil.getInstance().setValue("DEVICE_TOKEN", "");
            SharedPrefUtil.getInstance().setValue("IS_SAVE_TOKEN", false);
            Constant.TOKEN = location.getRestaurantToken();
            MyUtils.triggerRebirth(OrderingApplication.getAppContext());
        });

        // A distance of exactly 0 hides the label but keeps its space. Otherwise the value is
        // divided by 1600; for example, 3200 gives 2 before MyUtils.getFormattedValue and the
        // milesaway string are applied.
        if (location.getDistance() != 0) {
            holder.tvDistance.setVisibility(View.VISIBLE);
            float dist = (location.getDistance() / 1600);
            holder.tvDistance.setText(MyUtils.getFormattedValue(dist) + " " + OrderingApplication.getAppContext().getString(R.string.milesaway));
        } else
            holder.tvDistance.setVisibility(View.INVISIBLE);


        ClickGuard.guard(holder.tvSetPrimary);
    }

    @Override
    public int getItemCount() {
        return locationsFiltered.size();
    }

    /**
     * Looks up the row's views once per holder so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View viewPrimary;
        TextView tvRestaurantName, tvSetPrimary, tvDistance, tvAddress, tvDeliveryTime, tvPickupTime, tvClosedInfo, tvDelivery, tvPickup;
        LinearLayout layoutDeliveryTime, layoutPickupTime;

        public ViewHolder(View itemView) {
            super(itemView);
            viewPrimary = itemView.findViewById(R.id.viewPrimary);
            tvRestaurantName = itemView.findViewById(R.id.tvRestaurantName);
            tvSetPrimary = itemView.findViewById(R.id.tvSetPrimary);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvDeliveryTime = itemView.findViewById(R.id.tvDeliveryTime);
            tvPickupTime = itemView.findViewById(R.id.tvPickupTime);
            tvClosedInfo = itemView.findViewById(R.id.tvClosedInfo);
            tvDelivery = itemView.findViewById(R.id.tvDelivery);
            tvPickup = itemView.findViewById(R.id.tvPickup);
            layoutDeliveryTime = itemView.findViewById(R.id.layoutDeliveryTime);
            layoutPickupTime = itemView.findViewById(R.id.layoutPickupTime);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise the match is case-insensitive
                // on restaurant name, street address or zipcode; city is not searched. This runs on
                // the filter's worker thread, so the result only goes to publishResults.
                String charString = charSequence.toString();
                List<RestaurantLocationsResponse.RestaurantLocation> result;
                if (charString.isEmpty()) {
                    result = locations;
                } else {
                    List<RestaurantLocationsResponse.RestaurantLocation> filteredList = new ArrayList<>();
                    for (RestaurantLocationsResponse.RestaurantLocation row : locations) {
                        if (row.getRestaurantName().toLowerCase().contains(charString.toLowerCase())
                                || row.getAddress().getStreetAddress().toLowerCase().contains(charString.toLowerCase())
                                || row.getAddress().getZipcode().toLowerCase().contains(charString.toLowerCase())
                        ) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing locationsFiltered and then notifying redraws the rows with the
                // matches, or with the full list again after an empty query.
                locationsFiltered = (ArrayList<RestaurantLocationsResponse.RestaurantLocation>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
