/*
 * Shows restaurant locations as a horizontal strip of snapping cards over a Google map that marks
 * the card in view. onCreateView fills a list owned by the fragment and shared with a map-mode
 * LocationAdapter. It also attaches a StartSnapHelper, whose scroll listener clears the map and
 * marks the snapped card, and requests the map asynchronously. onMapReady stores the map, styles
 * it by theme and marks the first card. updateLocationMarkers reads both restaurantLocations and
 * mMap, so it needs a filled list and a ready map; the static locationCallback is nulled in
 * onDestroyView.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;
import com.soltatix.orderingapplib.views.SnapOnScrollListener;
import com.soltatix.orderingapplib.views.StartSnapHelper;

import java.util.ArrayList;
import java.util.List;

public class MapViewFragment extends Fragment implements OnMapReadyCallback {

    RecyclerView rvMapView;

    LocationAdapter locationAdapter;
    View view;

    List<RestaurantLocationsResponse.RestaurantLocation> restaurantLocations = new ArrayList<>();
    public static LocationCallback locationCallback;
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_map_view, container, false);
        // The map view is made non-clickable, and a failed lookup is caught and printed so the
        // rest of the view still builds.
        try {
            view.findViewById(R.id.map).setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rvMapView = view.findViewById(R.id.rvMapView);
        rvMapView.setHasFixedSize(true);

        // Horizontal, non-reversed layout, so the cards scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvMapView.setLayoutManager(layoutManager);

        locationAdapter = new LocationAdapter(restaurantLocations, 0);
        rvMapView.setAdapter(locationAdapter);

        // The snap helper, scroll listener and map request are set up only when location data
        // exists; otherwise the map is never requested and mMap stays null.
        if (Constant.restaurantLocations != null && Constant.restaurantLocations.getRestaurantLocations() != null) {
            List<RestaurantLocationsResponse.RestaurantLocation> locations = Constant.restaurantLocations.getSortedRestaurantLocations();
            restaurantLocations.clear();
            restaurantLocations.addAll(locations);
            locationAdapter.notifyDataSetChanged();

            SnapHelper snapHelper = new StartSnapHelper();
            snapHelper.attachToRecyclerView(rvMapView);
            SnapOnScrollListener snapOnScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
                try {
                    // NO_POSITION is skipped, and a snap before onMapReady is ignored because mMap
                    // is still null. Clearing first leaves only the snapped card's marker.
                    if (position != RecyclerView.NO_POSITION && mMap != null) {
                        mMap.clear();
                        updateLocationMarkers(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            rvMapView.addOnScrollListener(snapOnScrollListener);

            // The map is found through the activity's framework fragment manager as a platform
            // MapFragment, not through this fragment's child manager.
            MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }

        // Re-sorts by the given location and, as on a snap, clears the map and marks the first
        // card. Any exception, such as from a null mMap or an empty list, is caught and printed.
        // Cleared when the view is destroyed.
        locationCallback = location -> {
            try {
                restaurantLocations.clear();
                restaurantLocations.addAll(Constant.restaurantLocations.getSortedRestaurantLocations(location));
                locationAdapter.notifyDataSetChanged();
                mMap.clear();
                updateLocationMarkers(0);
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


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        MapStyleOptions mapStyle;
        // Only the theme value "normal" selects mapstyle; any other value selects mapstyledark.
        if (SharedPrefUtil.getInstance().getValue("theme", Constant.DEFAULT_THEME).equals("normal"))
            mapStyle = MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.mapstyle);
        else
            mapStyle = MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.mapstyledark);
        mMap.setMapStyle(mapStyle);

        // All gestures are off, so in this code the camera moves only through
        // updateLocationMarkers.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        updateLocationMarkers(0);
    }


    /**
     * Adds a marker titled with the restaurant name at the card's coordinates, opens its info
     * window and animates the camera there at zoom 15. It does not clear earlier markers itself,
     * and pos must be a valid index, so an empty list throws.
     */
    public void updateLocationMarkers(int pos) {
        RestaurantLocationsResponse.RestaurantLocation loc = restaurantLocations.get(pos);
        Double lat = loc.getAddress().getLat();
        Double lng = loc.getAddress().getLng();
        LatLng latlng = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions().position(latlng).title(loc.getRestaurantName());
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MyUtils.getLocationBitmap(getActivity().getApplicationContext())));
        mMap.addMarker(markerOptions).showInfoWindow();
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
    }
}
