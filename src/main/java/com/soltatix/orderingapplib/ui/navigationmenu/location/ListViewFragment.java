/*
 * Shows the restaurant locations as a vertical list and re-sorts it when a new device location
 * arrives. onCreateView fills a list owned by the fragment from the default sort of
 * Constant.restaurantLocations and hands that same list to a LocationAdapter in list mode (type
 * 1). Every update therefore reaches the screen by clearing and refilling that list, then calling
 * notifyDataSetChanged. Location updates arrive through the static locationCallback, which
 * LocationActivity forwards to, and onDestroyView nulls it so updates stop once the view is gone.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;

import java.util.ArrayList;
import java.util.List;

public class ListViewFragment extends Fragment {

    RecyclerView rvLocation;
    View view;

    /**
     * The adapter holds this same list object, and it is refilled in place rather than replaced,
     * so the adapter sees each refill.
     */
    List<RestaurantLocationsResponse.RestaurantLocation> restaurantLocations = new ArrayList<>();
    public static LocationCallback locationCallback;
    LocationAdapter locationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_view, container, false);
        rvLocation = view.findViewById(R.id.rvLocation);
        rvLocation.setHasFixedSize(true);
        rvLocation.setLayoutManager(new LinearLayoutManager(getActivity()));
        locationAdapter = new LocationAdapter(restaurantLocations, 1);
        rvLocation.setAdapter(locationAdapter);
        // Both the response and its location list must be present; otherwise the list stays empty
        // until a callback fills it.
        if (Constant.restaurantLocations != null && Constant.restaurantLocations.getRestaurantLocations() != null) {
            restaurantLocations.clear();
            restaurantLocations.addAll(Constant.restaurantLocations.getSortedRestaurantLocations());
            locationAdapter.notifyDataSetChanged();
        }
        // Static, and replaced on every view creation and cleared when the view is destroyed, so
        // only the most recently created view receives updates. Constant.restaurantLocations is
        // not null-checked here; any exception is caught and printed.
        locationCallback = location -> {
            try {
                restaurantLocations.clear();
                restaurantLocations.addAll(Constant.restaurantLocations.getSortedRestaurantLocations(location));
                locationAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationCallback = null;
    }
}
