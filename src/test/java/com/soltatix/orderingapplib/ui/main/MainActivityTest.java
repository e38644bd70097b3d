/*
 * Drives the home screen, MainActivity, after the base class loads the startup data, once as a
 * guest and once as a signed-in customer, and checks which views show and which screen each tap
 * starts. tap clicks a view, reads the next started intent and compares its target class, so each
 * tapped view is expected to start an activity and intents are read in tap order. The last test
 * edits the served seed before loading, then steps through the lifecycle by hand to check the
 * header colour after the location changes.
 */
package com.soltatix.orderingapplib.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.location.LocationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint.LoyaltyPointActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint.LoyaltyPointSignUpActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.notificationcenter.NotificationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.orderhistory.OrderHistoryActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.orderhistory.OrderHistorySignUpActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.main.ProfileActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.restaurantinfo.RestaurantInfoActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.settings.SettingActivity;
import com.soltatix.orderingapplib.ui.useroperations.login.LoginActivity;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;


public class MainActivityTest extends AppTest {

    /**
     * The resource entry name of the id is the failure message, so a wrong target names the view
     * that was tapped.
     */
    private Intent tap(Activity activity, int id, Class<?> opens) {
        View view = activity.findViewById(id);
        click(view);
        Intent intent = nextStarted();
        assertEquals(activity.getResources().getResourceEntryName(id), opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The drawer entries that open the same screen whatever the sign-in state. */
    private void commonEntries(MainActivity main) {
        // Each tap reads the intent it started, so these entries are checked in exactly this
        // order.
        tap(main, R.id.layoutMenu, MenuActivity.class);
        tap(main, R.id.layoutRestaurantInfo, RestaurantInfoActivity.class);
        tap(main, R.id.layoutLocations, LocationActivity.class);
        tap(main, R.id.layoutNotificationCenter, NotificationActivity.class);
        tap(main, R.id.layoutSettings, SettingActivity.class);
        tap(main, R.id.tvChangeRestaurant, LocationActivity.class);
    }

    @Test
    public void guestSeesTheLocationsBannerAndCanDiscoverTheMenuOrSignIn() {
        loadStartupData();
        MainActivity main = open(MainActivity.class);

        // Downtown is the location that the startup data leaves selected.
        assertEquals("Harbor Grill Downtown", text(main, R.id.tvRestaurantName));
        // The selected location's own banner, one page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        // A guest has neither the new-order entry nor the profile entry; both views are gone.
        assertEquals(View.GONE, main.findViewById(R.id.tvNewOrder).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutProfile).getVisibility());

        tap(main, R.id.tvDiscoverMenu, MenuActivity.class);
        commonEntries(main);
        tap(main, R.id.layoutLoyaltyPoints, LoyaltyPointSignUpActivity.class);
        tap(main, R.id.layoutOrderHistory, OrderHistorySignUpActivity.class);
        // The default passed here is true, so the check passes only if the screen puts fromCart as
        // false.
        assertFalse(tap(main, R.id.tvMenuSignIn, LoginActivity.class).getBooleanExtra("fromCart", true));
        assertFalse(tap(main, R.id.tvMenuJoin, RegisterActivity.class).getBooleanExtra("fromCart", true));
    }

    @Test
    public void signedInCustomerIsGreetedAndCanOrderOrReorder() {
        loadStartupData();
        // Signing in before the screen opens means the greeting and entries are built for a
        // customer.
        signIn();
        MainActivity main = open(MainActivity.class);

        // The greeting is the welcome string, a space, then the customer's name.
        assertEquals(main.getString(R.string.welcome) + " Demo Customer", text(main, R.id.tvUserName));
        assertEquals(View.GONE, main.findViewById(R.id.tvDiscoverMenu).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutMenuSignIn).getVisibility());

        // A new order goes to order type selection, and reorder opens order history.
        tap(main, R.id.tvNewOrder, SelectOrderTypeActivity.class);
        tap(main, R.id.tvReOrder, OrderHistoryActivity.class);
        commonEntries(main);
        tap(main, R.id.layoutProfile, ProfileActivity.class);
        tap(main, R.id.layoutLoyaltyPoints, LoyaltyPointActivity.class);
        tap(main, R.id.layoutOrderHistory, OrderHistoryActivity.class);
    }

    @Test
    public void afterEarlierReturnsTheBannersOfAChangedRestaurantTintTheHeader() throws IOException {
        // The Mission location gets a second banner, in its own colour.
        serve(seed -> {
            // Index 1 of the seed's locations is the Mission location. Its first banner is copied
            // and recoloured, giving it two banners.
            JsonArray banners = seed.getAsJsonObject("restaurant").getAsJsonArray("locations").get(1).getAsJsonObject().getAsJsonArray("banner");
            JsonObject second = banners.get(0).getAsJsonObject().deepCopy();
            second.addProperty("color", "F39C12");
            banners.add(second);
        });

        loadStartupData();
        // setup runs create, start and resume, so the pauses below each follow a resumed state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Back on the home screen twice, then with Mission chosen.
        controller.pause().resume().pause().resume();
        // Mission is chosen only after the earlier resumes, so the next resume must still load the
        // banners for the new location.
        selectLocation(MISSION);
        controller.pause().resume();
        // The banners come from requests made on resume, so these are awaited before the pager is
        // read.
        waitForRequests();

        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Moving to the second page shows the added banner, whose colour F39C12 the restaurant
        // name is expected to take.
        pager.setCurrentItem(1);
        assertEquals(Color.parseColor("#F39C12"), ((TextView) main.findViewById(R.id.tvRestaurantName)).getCurrentTextColor());
    }
}
