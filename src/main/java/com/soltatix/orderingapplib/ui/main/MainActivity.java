/*
 * Shows a banner carousel with tabs, a left navigation drawer and home-screen action buttons whose
 * visibility follows the IS_LOGIN and IS_RESTAURANT_SELECT flags in shared preferences. onCreate
 * binds the views and wires the drawer once through initilazeLeftMenu. onResume either sends the
 * user to LocationActivity when no restaurant is selected, or refreshes the greeting, button and
 * drawer visibilities, restaurant name and banners in turn. Data comes from static holders that
 * other screens share: Constant's restaurant details, locations and customer, SplashActivity's
 * presenter and MenuPresenter's pending order. Every navigation goes through
 * MyUtils.startActivity, and each drawer item closes the drawer before launching its screen.
 */
package com.soltatix.orderingapplib.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Banner;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.location.LocationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint.LoyaltyPointActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint.LoyaltyPointSignUpActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.notificationcenter.NotificationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.orderhistory.OrderHistoryActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.orderhistory.OrderHistorySignUpActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.main.ProfileActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.restaurantinfo.RestaurantInfoActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.settings.SettingActivity;
import com.soltatix.orderingapplib.ui.splash.SplashActivity;
import com.soltatix.orderingapplib.ui.useroperations.login.LoginActivity;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;
import com.soltatix.orderingapplib.views.SliderFragmentV2;
import com.soltatix.orderingapplib.views.ViewPagerAdapter;

import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.View {
    //region variable
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tinted with the color of the banner on screen, together with tvRestaurantName and
     * tvChangeRestaurant.
     */
    @BindView(R.id.ivNav)
    ImageView ivNav;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.tvNewOrder)
    TextView tvNewOrder;
    @BindView(R.id.layoutMenu)
    LinearLayout layoutMenu;
    @BindView(R.id.layoutTrackYourOrder)
    LinearLayout layoutTrackYourOrder;
    @BindView(R.id.layoutLocations)
    LinearLayout layoutLocations;
    @BindView(R.id.layoutProfile)
    LinearLayout layoutProfile;

    @BindView(R.id.layoutLoyaltyPoints)
    LinearLayout layoutLoyaltyPoints;
    @BindView(R.id.layoutOrderHistory)
    LinearLayout layoutOrderHistory;
    @BindView(R.id.layoutNotificationCenter)
    LinearLayout layoutNotificationCenter;
    @BindView(R.id.layoutSettings)
    LinearLayout layoutSettings;

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @BindView(R.id.left_drawer)
    RelativeLayout leftDrawer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.tvChangeRestaurant)
    TextView tvChangeRestaurant;

    @BindView(R.id.tvReOrder)
    TextView tvReOrder;
    @BindView(R.id.tvDiscoverMenu)
    TextView tvDiscoverMenu;
    @BindView(R.id.tvCreateAcount)
    TextView tvCreateAcount;
    @BindView(R.id.tvSignIn)
    TextView tvSignIn;

    @BindView(R.id.layoutSignIn)
    LinearLayout layoutSignIn;

    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;

    @BindView(R.id.layoutMenuSignIn)
    LinearLayout layoutMenuSignIn;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvMenuJoin)
    TextView tvMenuJoin;

    @BindView(R.id.tvMenuSignIn)
    TextView tvMenuSignIn;

    @BindView(R.id.ivMunchLogo)
    ImageView ivMunchLogo;

    @BindView(R.id.ivRestLogo)
    ImageView ivRestLogo;

    @BindView(R.id.layoutRestaurantInfo)
    LinearLayout layoutRestaurantInfo;

    /**
     * Static, so other code can reach the current main screen; each onCreate replaces it with a
     * callback bound to the new instance. onReCreate finishes this activity, then starts a new
     * MainActivity and after it SettingActivity, so the settings screen is launched on top of a
     * rebuilt main screen.
     */
    public static MainCallback mainCallback;

    // endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Drawer listeners and the theme-dependent logos are set once here, while the
        // login-dependent drawer items are shown or hidden on every resume instead.
        initilazeLeftMenu();

        mainCallback = () -> {
            finish();
            MyUtils.startActivity(MainActivity.class);
            MyUtils.startActivity(SettingActivity.class);
        };
        ClickGuard.guard(
                tvChangeRestaurant, tvNewOrder, tvDiscoverMenu, tvCreateAcount, tvReOrder, tvSignIn
        );

    }

    //endregion

    //region onStart
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a selected restaurant the whole refresh is skipped and the location picker
        // opens; returning from it runs onResume again, which takes the else branch if the flag is
        // true by then.
        if (!SharedPrefUtil.getInstance().getValue("IS_RESTAURANT_SELECT", false)) {
            MyUtils.startActivity(LocationActivity.class);
        } else {
            // Each step rereads shared preferences and the static Constant data, so a login or
            // restaurant choice made on another screen shows up when this one returns;
            // setViewPagerItems runs last and rebuilds the carousel from scratch.
            setUserInfo();
            setSignInViewVisibilities();
            setLeftMenuItemVisibilities();
            setMultiLocationsVisibility();
            setSignInViewVisibilities();
            setSelectedRestaurantInfo();
            setViewPagerItems();
        }

    }
    //endregion


    //region initilazeLeftMenu

    @Override
    protected void onStop() {
        super.onStop();
        // Pages are dropped on stop; when a restaurant is selected, onResume reaches
        // setViewPagerItems, which sets a fresh adapter with new fragments.
        viewPager.removeAllViews();
    }

    @Override
    public void initilazeLeftMenu() {
        tvVersion.setText(getString(R.string.version) + " " + Constant.BUILD_VERSION);

        // Visibility of ivMunchLogo depends only on the build flag, while its image below depends
        // on the theme, so the image is set even when the view is hidden.
        if (Constant.IS_MUNCH) {
            ivMunchLogo.setVisibility(View.VISIBLE);
        } else {
            ivMunchLogo.setVisibility(View.GONE);
        }

        // Only the theme value "normal" shows the restaurant logo with the light powered-by image.
        // Any other value hides it and uses the dark image.
        if (SharedPrefUtil.getInstance().getValue("theme", Constant.DEFAULT_THEME).equals("normal")) {
            ivMunchLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.powered_by_munch));
            ivRestLogo.setVisibility(View.VISIBLE);
        } else {
            ivRestLogo.setVisibility(View.GONE);
            ivMunchLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.powered_by_munch_dark));
        }

        // Each drawer listener closes the drawer before launching, so the drawer is closed when
        // the user comes back to this screen.
        tvMenuJoin.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            openSignUpDialog();
        });

        tvMenuSignIn.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            openSignInDialog();
        });

        layoutMenu.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            MyUtils.startActivity(MenuActivity.class);
        });

        if(Constant.IS_RESTAURANT_INFO_SHOW){
            layoutRestaurantInfo.setVisibility(View.VISIBLE);
        }else{
            layoutRestaurantInfo.setVisibility(View.GONE);
        }

        layoutRestaurantInfo.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            MyUtils.startActivity(RestaurantInfoActivity.class);
        });

        // The track-your-order entry is hidden and gets no click listener.
        layoutTrackYourOrder.setVisibility(View.GONE);
        layoutLocations.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            MyUtils.startActivity(LocationActivity.class);
        });

        layoutProfile.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            MyUtils.startActivity(ProfileActivity.class);
        });

        // A loyaltyPoint setting of 0 hides the entry, and any other value shows it. A null
        // anywhere in this getter chain throws inside onCreate.
        if (Constant.restaurantDetails.getData().getSettings().getLoyaltyPoint() == 0) {
            layoutLoyaltyPoints.setVisibility(View.GONE);
        } else {
            layoutLoyaltyPoints.setVisibility(View.VISIBLE);
        }

        layoutLoyaltyPoints.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);

            // The login flag is read at click time, not when the listener is set. A signed-in user
            // gets the loyalty screen and a guest gets its sign-up screen.
            if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
                MyUtils.startActivity(LoyaltyPointActivity.class);
            } else {
                MyUtils.startActivity(LoyaltyPointSignUpActivity.class);
            }
        });


        layoutOrderHistory.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            // The same login split as the loyalty entry, also read at click time.
            if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
                MyUtils.startActivity(OrderHistoryActivity.class);
            } else {
                MyUtils.startActivity(OrderHistorySignUpActivity.class);
            }
        });

        layoutNotificationCenter.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            MyUtils.startActivity(NotificationActivity.class);
        });

        layoutSettings.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            MyUtils.startActivity(SettingActivity.class);
        });


    }
    //endregion

    //region setLeftMenuItemVisibilities
    @Override
    public void setLeftMenuItemVisibilities() {
        // Runs on every resume because the login flag can change on another screen. A signed-in
        // user sees the greeting and the profile entry, and a guest sees the join/sign-in block
        // instead.
        boolean isUserLogin = SharedPrefUtil.getInstance().getValue("IS_LOGIN", false);
        layoutMenuSignIn.setVisibility(isUserLogin ? View.GONE : View.VISIBLE);
        tvUserName.setVisibility(isUserLogin ? View.VISIBLE : View.GONE);

        layoutProfile.setVisibility(isUserLogin ? View.VISIBLE : View.GONE);

        // Only a multiLocation value of exactly 1 shows the Locations entry; the same test drives
        // tvChangeRestaurant in setMultiLocationsVisibility.
        if (Constant.restaurantDetails.getData().getSettings().getMultiLocation() == 1) {
            layoutLocations.setVisibility(View.VISIBLE);
        } else {
            layoutLocations.setVisibility(View.GONE);
        }

    }
    //endregion

    //region setUserInfo
    @Override
    public void setUserInfo() {
        // With no stored customer the previous text is left as it was.
        if (Constant.CUSTOMER != null) {
            tvUserName.setText(getString(R.string.welcome) + " " + Constant.CUSTOMER.getFullName());
        }
    }

    //endregion

    //region setMultiLocationsVisibility
    @Override
    public void setMultiLocationsVisibility() {
        if (Constant.restaurantDetails.getData().getSettings().getMultiLocation() == 1) {
            tvChangeRestaurant.setVisibility(View.VISIBLE);
        } else {
            tvChangeRestaurant.setVisibility(View.GONE);
        }

        // From onResume this runs only after the restaurant-selected check has passed, so on that
        // path the name is always shown.
        if (SharedPrefUtil.getInstance().getValue("IS_RESTAURANT_SELECT", false)) {
            tvRestaurantName.setVisibility(View.VISIBLE);
        } else {
            tvRestaurantName.setVisibility(View.GONE);
        }

    }

    //endregion

    //region setSignInViewVisibilities
    @Override
    public void setSignInViewVisibilities() {
        // Signed-in users see New Order and Re-Order, while guests see Discover Menu, Create
        // Account and the sign-in block. The two groups take opposite values, so exactly one group
        // is visible.
        boolean isUserLogin = SharedPrefUtil.getInstance().getValue("IS_LOGIN", false);
        tvNewOrder.setVisibility(isUserLogin ? View.VISIBLE : View.GONE);
        tvReOrder.setVisibility(isUserLogin ? View.VISIBLE : View.GONE);
        tvDiscoverMenu.setVisibility(!isUserLogin ? View.VISIBLE : View.GONE);
        tvCreateAcount.setVisibility(!isUserLogin ? View.VISIBLE : View.GONE);
        layoutSignIn.setVisibility(isUserLogin ? View.GONE : View.VISIBLE);
    }
    //endregion

    //region setViewPagerItems
    @Override
    public void setViewPagerItems() {
        try {
            ViewPagerAdapter adaptor = new ViewPagerAdapter(getSupportFragmentManager());
            List<Banner> bannerList;
            // Banners come from the selected location only when there are several locations and
            // one is chosen. With 3 locations and a selection, the chosen location's banners are
            // used; a single-location restaurant uses the restaurant-wide banners even when the
            // flag is set.
            if (Constant.restaurantLocations.getRestaurantLocations().size() > 1 && SharedPrefUtil.getInstance().getValue("IS_RESTAURANT_SELECT", false)) {
                bannerList = Constant.restaurantLocations.getSelectedRestaurant().getBanners();
            } else {
                bannerList = Constant.restaurantDetails.getData().getBanners();
            }

            // The header is tinted from the first banner up front because page 0 is shown as soon
            // as the adapter is set. An empty list throws here and nothing after this line runs.
            // getColor is read without a leading '#', so a value FF5722 becomes #FF5722, and a
            // value Color.parseColor cannot read throws the same way.
            Banner firstBanner = bannerList.get(0);
            ivNav.setColorFilter(Color.parseColor("#" + firstBanner.getColor()));

            tvRestaurantName.setTextColor(Color.parseColor("#" + firstBanner.getColor()));
            tvChangeRestaurant.setTextColor(Color.parseColor("#" + firstBanner.getColor()));

            // One SliderFragmentV2 per banner in list order, each with an empty tab title, so page
            // i matches bannerList index i, which onPageSelected relies on.
            for (Banner banner : bannerList) {
                adaptor.addFragment(new SliderFragmentV2(banner), "");
            }
            viewPager.setAdapter(adaptor);
            // Drops the listeners of earlier resumes, which index their own, older banner lists;
            // the tabs add theirs again below.
            viewPager.clearOnPageChangeListeners();
            tabLayout.setupWithViewPager(viewPager);

            // Tint the header views with the color of the banner being shown
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Uses the bannerList captured when this listener was made. Because listeners
                    // are cleared and replaced on each rebuild, that list matches the adapter's
                    // pages.
                    Banner b = bannerList.get(i);
                    ivNav.setColorFilter(Color.parseColor("#" + b.getColor()));
                    tvRestaurantName.setTextColor(Color.parseColor("#" + b.getColor()));
                    tvChangeRestaurant.setTextColor(Color.parseColor("#" + b.getColor()));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } catch (Exception e) {
            // Any failure in the build, such as null data, an empty list or an unreadable color,
            // is only logged, and the screen stays as far as the build got.
            e.printStackTrace();
        }
    }
    //endregion

    //region openSelectLocation
    @Override
    public void openSelectLocation() {
        MyUtils.startActivity(this, LocationActivity.class);
    }
    //endregion

    //region setSelectedRestaurantInfo
    @Override
    public void setSelectedRestaurantInfo() {
        if (SharedPrefUtil.getInstance().getValue("IS_RESTAURANT_SELECT", false)) {
            // The name comes from the splash presenter's locations object, while setViewPagerItems
            // reads the selected restaurant's banners from Constant.restaurantLocations.
            String restaurantName = SplashActivity.splashPresenter.getRestaurantLocationsObj().getSelectedRestaurant().getRestaurantName();
            tvRestaurantName.setText(restaurantName);
        } else if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
            openSelectLocation();
        }

    }
    //endregion

    //region onOpenMenu
    public void onOpenMenu(View v) {
        // Opens the drawer from the left edge; each drawer item closes it again when tapped.
        drawerLayout.openDrawer(Gravity.LEFT);
    }
    //endregion

    //region onDiscoverMenu
    public void onDiscoverMenu(View v) {
        // With one location the menu opens directly. With several, a restaurant must be chosen
        // first, so the picker opens until IS_RESTAURANT_SELECT is true.
        if (Constant.restaurantLocations.getRestaurantLocations().size() > 1) {
            if (SharedPrefUtil.getInstance().getValue("IS_RESTAURANT_SELECT", false)) {
                MyUtils.startActivity(MenuActivity.class);
            } else {
                MyUtils.startActivity(this, LocationActivity.class);
            }
        } else {
            MyUtils.startActivity(MenuActivity.class);
        }
    }
    //endregion

    //region OnCreateAcount
    public void OnCreateAcount(View v) {
        openSignUpDialog();
    }
    //endregion

    //region onSignIn
    public void onSignIn(View v) {
        openSignInDialog();
    }
    //endregion

    //region openSignInDialog
    public void openSignInDialog() {
        // Passes fromCart as false; openSignUpDialog sends the same extra to the register screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromCart", false);
        MyUtils.startActivity(LoginActivity.class, bundle);
    }
    //endregion

    //region openSignUpDialog
    public void openSignUpDialog() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromCart", false);
        MyUtils.startActivity(RegisterActivity.class, bundle);
    }
    //endregion

    //region onNewOrder
    public void onNewOrder(View v) {
        // Routes to the first unfilled step of the pending order in MenuPresenter.newOrder. An
        // empty type goes to order-type selection, a set type with an empty day goes to time
        // selection, and only with both set does the menu open. A null type or day would throw,
        // since equals is called on them.
        if (MenuPresenter.newOrder.getType().equals("")) {
            MyUtils.startActivity(SelectOrderTypeActivity.class);
        } else if (MenuPresenter.newOrder.getDay().equals("")) {
            MyUtils.startActivity(SelectTimeActivity.class);
        } else {
            MyUtils.startActivity(MenuActivity.class);
        }
    }
    //endregion

    //region onChangeLocation
    public void onChangeLocation(View v) {
        MyUtils.startActivity(this, LocationActivity.class);
    }
    //endregion

    //region onReOrder
    public void onReOrder(View v) {
        MyUtils.startActivity(OrderHistoryActivity.class);
    }
    //endregion
}
