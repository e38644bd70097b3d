/*
 * Shows each place suggestion from a list as one row, displaying its description. The adapter
 * keeps a reference to the list given to its constructor rather than a copy, so changes to that
 * list appear once the adapter is notified.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.GooglePlace;

import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.ViewHolder> {

    private List<GooglePlace> googlePlaces;

    public PlaceAdapter(List<GooglePlace> googlePlaces) {
        this.googlePlaces = googlePlaces;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.row_place, parent, false);
        return new PlaceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are indexed straight into the list, and getItemCount bounds position to its current
        // size.
        final GooglePlace googlePlace = googlePlaces.get(position);

        holder.tvAddress.setText(googlePlace.description);
    }

    @Override
    public int getItemCount() {
        return googlePlaces.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutMain;
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per holder from the row_place layout, so binding only
            // sets text.
            layoutMain = itemView.findViewById(R.id.layoutMain);
            tvAddress = itemView.findViewById(R.id.tvAddress);
        }
    }
}
