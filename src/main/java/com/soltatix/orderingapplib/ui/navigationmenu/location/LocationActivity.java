/*
 * Hosts the location picker: a tab bar over a ViewPager with a map tab and a list tab, a search
 * icon that opens LocationSearchActivity, and a static relay callback. When a location arrives,
 * locationCallback passes it to MapViewFragment's static callback and then to ListViewFragment's,
 * so both tabs re-sort by the same location. The IS_RESTAURANT_SELECT preference decides whether
 * the user may leave: without a saved restaurant the back arrow is hidden and the back button does
 * nothing. isOpen is true only between onStart and onStop.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.tabs.TabLayout;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseLocationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.location.search.LocationSearchActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;
import com.soltatix.orderingapplib.views.ViewPagerAdapter;

public class LocationActivity extends BaseLocationActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchView)
    SimpleSearchView searchView;
    @BindView(R.id.frameSearch)
    FrameLayout frameSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    public static LocationCallback locationCallback;
    public static boolean isOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.selectlocation));

        if (!SharedPrefUtil.getInstance().getValue("IS_RESTAURANT_SELECT", false)) {
            ivBack.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        searchView.setFocusable(false);
        ivSearch.setOnClickListener(v -> MyUtils.startActivity(LocationSearchActivity.class));

        // Both fragment callbacks are static and are null while their view does not exist. A null
        // one throws inside the try, and because the map is called first, a missing map callback
        // also skips the list update.
        locationCallback = location -> {
            try {
                MapViewFragment.locationCallback.updateRestaurantLocations(location);
                ListViewFragment.locationCallback.updateRestaurantLocations(location);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        ClickGuard.guard(ivSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The call only goes through once a restaurant has been chosen, so the first-time picker
        // cannot be dismissed with back.
        if (SharedPrefUtil.getInstance().getValue("IS_RESTAURANT_SELECT", false))
            super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isOpen = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOpen = false;
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows the add order, map first and list second, with titles from string
        // resources.
        adapter.addFragment(new MapViewFragment(), getString(R.string.mapview));
        adapter.addFragment(new ListViewFragment(), getString(R.string.listview));
        viewPager.setAdapter(adapter);
    }
}
