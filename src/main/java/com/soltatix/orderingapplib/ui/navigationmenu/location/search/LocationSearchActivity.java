/*
 * Lets the user pick a point, either by typing an address into a search bar that offers place
 * suggestions or by using the device position, and then lists restaurant locations for that point.
 * Typed text goes to LocationSearchPresenter, which fills its own list; the suggestion
 * RecyclerView is built on that list. Tapping a suggestion asks the presenter for place details,
 * which come back through the static searchPlaceCallback. Either way, the point becomes an address
 * in the search bar, and restaurantLocations is refilled and redrawn. The presenter must exist
 * before initilzaPlaces runs.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location.search;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.ferfalk.simplesearchview.utils.DimensUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.R2;
import com.soltatix.orderingapplib.data.GooglePlace;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.ui.base.BaseLocationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.location.LocationAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.PlaceAdapter;
import com.soltatix.orderingapplib.utils.MapUtils;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.ClickListener;
import com.soltatix.orderingapplib.views.RecylerTouchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseLocationActivity implements LocationSearchContract.View {

    LocationAdapter locationAdapter;
    /**
     * Backs locationAdapter and is refilled in place, so the adapter always holds this same list
     * object.
     */
    List<RestaurantLocationsResponse.RestaurantLocation> restaurantLocations = new ArrayList<>();
    LocationSearchPresenter presenter;
    PlaceAdapter placeAdapter;
    // Set when the query text is filled in from a chosen address, so that change is not searched again
    boolean isSelectAddress = false;

    @BindView(R2.id.ivInfo)
    ImageView ivInfo;
    @BindView(R2.id.tvInfoDesc)
    TextView tvInfoDesc;
    @BindView(R2.id.tvInfoTitle)
    TextView tvInfoTitle;

    @BindView(R2.id.layoutEmptyResult)
    LinearLayout layoutEmptyResult;

    @BindView(R2.id.rvLocation)
    RecyclerView rvLocation;

    @BindView(R2.id.layoutResult)
    LinearLayout layoutResult;

    @BindView(R2.id.rvPlace)
    RecyclerView rvPlace;

    TextInputLayout inputAddress;

    @BindView(R2.id.cardPlaces)
    CardView cardPlaces;

    BottomSheetDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        ButterKnife.bind(this);
        rvLocation.setHasFixedSize(true);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));

        locationAdapter = new LocationAdapter(restaurantLocations, 1);
        rvLocation.setAdapter(locationAdapter);


        setToolbar();

        presenter = new LocationSearchPresenter(this, this);
        // Must follow the presenter's creation, because the suggestion adapter is built on
        // presenter.getPlacesObj().
        initilzaPlaces();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the location-permission sheet when the user comes back, for example from the app
        // settings page that the sheet opens.
        try {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent unchanged as the location parameter of every autocomplete request; the device position
     * found in onMyLocation is a separate local and does not replace it.
     */
    String location = "40.915110,29.324695";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.toolbar_container)
    FrameLayout toolbarContainer;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        setSearchView(menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setToolbar() {
        toolbar.setTitle("");
        toolbar.setSubtitle("");

        setSupportActionBar(toolbar);
    }


    @BindView(R2.id.searchView)
    SimpleSearchView searchView;

    /**
     * Ties the search bar to the menu's search item and opens it at once, so the screen starts in
     * search mode; the search bar's back button hides the keyboard and closes the activity.
     */
    public void setSearchView(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        // Shifts the reveal animation's centre left by MenuActivity's padding, converted from dp
        // to pixels.
        searchView.getRevealAnimationCenter().x -= DimensUtils.convertDpToPx(MenuActivity.EXTRA_REVEAL_CENTER_PADDING, this);
        searchView.setVoiceActive(false);
        searchView.showSearch();
        searchView.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change schedules its own search 200 ms later, and none is cancelled; the
                // presenter's request counter lets only the newest answer fill the list.
                if (!isSelectAddress) {
                    new Handler().postDelayed(() -> presenter.getPlaces(location, newText), 200);
                } else {
                    searchView.selectAll();
                    isSelectAddress = false;
                }
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                // Clearing the presenter's list directly makes updatePlaces hide the suggestion
                // card and show the empty-result layout.
                presenter.googlePlaces.clear();
                updatePlaces();
                return false;
            }
        });

        searchView.setOnSearchViewListener(new SimpleSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }

            @Override
            public void onSearchViewShownAnimation() {
            }

            @Override
            public void onBackButtonPresed() {
                MyUtils.hideSoftKeyboard(LocationSearchActivity.this);
                finish();
            }

            @Override
            public void onSearchViewClosedAnimation() {
            }
        });
    }


    /**
     * Acts only when permission is granted and getLocation returns a position; a null position
     * leaves the screen as it was, and a missing permission opens the settings sheet instead.
     */
    public void onMyLocation(View view) {
        if (MyUtils.checkLocationPermission()) {
            Location location = getLocation();
            if (location != null) {
                MyUtils.hideSoftKeyboard(this);
                restaurantLocations.clear();
                restaurantLocations.addAll(Constant.restaurantLocations.getSortedRestaurantLocationsDistance(location));

                try {
                    // Only the first entry from MapUtils goes into the search bar; on IOException
                    // the query stays as it was, but the locations are still refilled and redrawn.
                    String address = MapUtils.getLocationAddress(this, location.getLatitude(), location.getLongitude())[0];
                    isSelectAddress = true;
                    searchView.setQuery(address, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                updateLocations();
            }
        } else {
            openCheckLocationDialog();
        }
    }

    /**
     * Does nothing when the list is empty, so whatever visibility was set before stays.
     */
    public void updateLocations() {
        if (restaurantLocations.size() > 0) {
            rvLocation.setVisibility(View.VISIBLE);
            layoutEmptyResult.setVisibility(View.GONE);
            locationAdapter.notifyDataSetChanged();
        }
    }


    /**
     * With no suggestions, both the card and the location list are hidden and the empty-result
     * layout is shown; otherwise, the card shows whatever the presenter's list now holds.
     */
    @Override
    public void updatePlaces() {
        if (presenter.getPlacesObj().size() == 0) {
            cardPlaces.setVisibility(View.GONE);
            layoutEmptyResult.setVisibility(View.VISIBLE);
            rvLocation.setVisibility(View.GONE);
        } else {
            layoutEmptyResult.setVisibility(View.GONE);
            cardPlaces.setVisibility(View.VISIBLE);
            placeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initilzaPlaces() {

        rvPlace.setHasFixedSize(true);
        rvPlace.setLayoutManager(new LinearLayoutManager(this));
        placeAdapter = new PlaceAdapter(presenter.getPlacesObj());
        rvPlace.setAdapter(placeAdapter);

        rvPlace.addOnItemTouchListener(new RecylerTouchListener(this,
                rvPlace, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Starts the detail request and then stores the lambda below; the presenter reads
                // the static field only when the answer arrives, so the answer reaches this
                // lambda. A position outside the list is caught and logged, and no request is
                // sent.
                try {
                    GooglePlace googlePlace = presenter.googlePlaces.get(position);
                    presenter.getPlaceDetail(googlePlace.placeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Handles the details: closes the suggestion card, writes the address into the
                // search bar and lists restaurant locations for the chosen coordinates.
                searchPlaceCallback = googlePlaceDetails -> {
                    MyUtils.hideSoftKeyboard(LocationSearchActivity.this);
                    cardPlaces.setVisibility(View.GONE);
                    double lat = googlePlaceDetails.position.latitude;
                    double lng = googlePlaceDetails.position.longitude;
                    Location location = new Location("");
                    location.setLatitude(lat);
                    location.setLongitude(lng);
                    try {
                        String address = MapUtils.getLocationAddress(LocationSearchActivity.this, lat, lng)[0];
                        isSelectAddress = true;
                        searchView.setQuery(address, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    restaurantLocations.clear();
                    restaurantLocations.addAll(Constant.restaurantLocations.getSortedRestaurantLocationsDistance(location));
                    updateLocations();
                };
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Static, so the presenter can reach the activity without holding a reference to it. It keeps
     * the lambda from the last tap until the screen is destroyed.
     */
    public static SearchPlaceCallback searchPlaceCallback;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchPlaceCallback = null;
    }

    /**
     * The sheet's action opens this app's system settings page, addressed by a package URI built
     * from the app's own package name; the sheet is kept in dialog so that onResume can close it.
     */
    public void openCheckLocationDialog(){
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_check_location);
        TextView tvAction = dialog.findViewById(R.id.tvAction);
        tvAction.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        dialog.show();
    }
}
