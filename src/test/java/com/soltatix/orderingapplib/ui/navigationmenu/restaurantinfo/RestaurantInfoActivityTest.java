/*
 * Checks the restaurant info screen: its text rows, the delivery-zone legend and the shapes on its
 * map, the zone toggle, and the call and directions actions, which start other apps. map() gets
 * the screen's GoogleMap from the MapFragment's asynchronous callback. standAt grants the fine
 * location permission and feeds a GPS fix to the shadow LocationManager. Each test loads the
 * startup data before it opens the screen, and one test changes the loaded settings first to turn
 * delivery off.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.restaurantinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

public class RestaurantInfoActivityTest extends AppTest {

    /**
     * The restaurant's position in the seeded data; the marker, the centre of the radius zone and
     * the directions intents all use it.
     */
    private static final LatLng DOWNTOWN_POINT = new LatLng(37.7873, -122.407);

    /**
     * Requests the map and waits until the callback has filled the AtomicReference, which carries
     * the map out of the lambda.
     */
    private GoogleMap map(RestaurantInfoActivity activity) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor(() -> map.get() != null);
        return map.get();
    }

    /**
     * The permission is granted before the location is simulated, and the fix is stamped with the
     * current time.
     */
    private void standAt(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void showsTheRestaurantAndTogglesItsDeliveryZones() {
        loadStartupData();
        RestaurantInfoActivity activity = open(RestaurantInfoActivity.class);

        assertEquals("233 Geary St, CA", text(activity, R.id.tvAddress));
        assertEquals("+1 (415) 555-0100", text(activity, R.id.tvCall));
        assertEquals("Cash, Credit Card", text(activity, R.id.tvPaymentMethods));
        assertEquals("12:00 AM - 11:59 PM", text(activity, R.id.tvBusinessHours));
        RecyclerView legend = activity.findViewById(R.id.rvDeliveryZone);
        // A RecyclerView in a test gets no layout pass of its own, so it is measured and laid out
        // at 1080x1920 to create its rows before getChildAt reads them.
        legend.measure(0, 0);
        legend.layout(0, 0, 1080, 1920);
        // One row is the radius zone and one is the polygon zone, each with its minimum and fee in
        // dollars.
        assertEquals("Within 3 Km - Minimum: $15.00 Fee: $2.99", text(legend.getChildAt(0), R.id.tvZone));
        assertEquals("Sunset & Richmond - Minimum: $25.00 Fee: $10.00", text(legend.getChildAt(1), R.id.tvZone));

        GoogleMap map = map(activity);
        assertEquals(DOWNTOWN_POINT, map.getMarkers().get(0).getPosition());
        assertEquals(DOWNTOWN_POINT, map.getCircles().get(0).getCenter());
        // The "Within 3 Km" zone is drawn as a circle of radius 3000 metres around the restaurant.
        assertEquals(3000, map.getCircles().get(0).getRadius(), 0);
        assertEquals(4, map.getPolygons().get(0).getPoints().size());
        // Clicking the polygon shows its name, then its minimum and fee on a second line.
        map.getOnPolygonClickListener().onPolygonClick(map.getPolygons().get(0));
        assertEquals("Sunset & Richmond\nMinimum: $25.00 Fee: $10.00", message(activity));

        View toggle = activity.findViewById(R.id.tvVisibilityDeliveryZone);
        // The first click removes every circle and polygon but keeps the restaurant marker, hides
        // the legend and relabels the toggle as "show".
        click(toggle);
        assertTrue(map.getCircles().isEmpty() && map.getPolygons().isEmpty());
        assertEquals(1, map.getMarkers().size());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutDeliveryAll).getVisibility());
        assertEquals(activity.getString(R.string.show_delivery_zones), text(activity, R.id.tvVisibilityDeliveryZone));

        // The second click redraws one circle and one polygon and restores the legend and the
        // "hide" label.
        click(toggle);
        assertEquals(1, map.getCircles().size());
        assertEquals(1, map.getPolygons().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutDeliveryAll).getVisibility());
        assertEquals(activity.getString(R.string.hide_delivery_zones), text(activity, R.id.tvVisibilityDeliveryZone));
    }

    @Test
    public void aZoneToggleBeforeTheMapHasLoadedIsIgnored() {
        loadStartupData();
        // Resumed without letting the main thread run, so the map has not called back yet.
        RestaurantInfoActivity activity = Robolectric.buildActivity(RestaurantInfoActivity.class).create().start().resume().get();

        // The click comes while the map is still null.
        click(activity.findViewById(R.id.tvVisibilityDeliveryZone));

        // The loaded map shows the zones, and the toggle still offers to hide them.
        GoogleMap map = map(activity);
        assertEquals(1, map.getCircles().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutDeliveryAll).getVisibility());
        assertEquals(activity.getString(R.string.hide_delivery_zones), text(activity, R.id.tvVisibilityDeliveryZone));
    }

    @Test
    public void withoutDeliveryOnlyTheRestaurantIsMarked() {
        loadStartupData();
        // Delivery is switched off in the loaded restaurant settings before the screen reads them.
        Constant.restaurantDetails.getData().getSettings().setDeliveryAvailable(0);
        RestaurantInfoActivity activity = open(RestaurantInfoActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDeliveryNotAvailable).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvVisibilityDeliveryZone).getVisibility());
        GoogleMap map = map(activity);
        assertEquals(1, map.getMarkers().size());
        assertTrue(map.getCircles().isEmpty() && map.getPolygons().isEmpty());
    }

    @Test
    public void callDialsTheRestaurantOnceConfirmed() {
        loadStartupData();
        RestaurantInfoActivity activity = open(RestaurantInfoActivity.class);

        // The call row first asks for confirmation; confirming starts a dial intent and closes the
        // dialog, and the tel: URI has no space after "+1".
        click(activity.findViewById(R.id.tvCall));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("+1 (415) 555-0100", text(confirm.getWindow().getDecorView(), R.id.tvDesc));
        click(confirm.findViewById(R.id.tvAction));

        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1(415) 555-0100", dial.getDataString());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void directionsLeadFromTheDeviceToTheRestaurant() {
        loadStartupData();
        RestaurantInfoActivity activity = open(RestaurantInfoActivity.class);
        // The device position is set before the click, so the route can start from it.
        standAt(37.76, -122.42);

        click(withText(activity, R.string.loc_get_directions));

        Intent route = nextStarted();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // saddr is the device's position and daddr is the restaurant's point.
        assertEquals("http://maps.google.com/maps?saddr=37.76,-122.42&daddr=37.7873,-122.407", route.getDataString());
    }

    @Test
    public void directionsAskForThePermissionOrFallBackToTheRestaurantPoint() {
        loadStartupData();
        RestaurantInfoActivity activity = open(RestaurantInfoActivity.class);
        View directions = withText(activity, R.string.loc_get_directions);

        // Without the location permission the click opens a dialog whose action leads to the app's
        // details page in the system settings.
        click(directions);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAction));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        // Allowed, but the device has no position yet.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(directions);
        // With no device position, a geo: URI at 0,0 searches for the restaurant's point labelled
        // with its name.
        assertEquals("geo:0,0?q=37.7873,-122.407 (Harbor Grill Downtown)", nextStarted().getDataString());
    }
}
