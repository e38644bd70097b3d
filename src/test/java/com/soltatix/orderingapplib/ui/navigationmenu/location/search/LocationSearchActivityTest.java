/*
 * Tests LocationSearchActivity, where typing lists place suggestions, and choosing one, or using
 * the device position, lists the restaurant locations nearest first. ReverseGeocoder runs as a
 * Robolectric shadow and is told before each test which street, city and postal code to return.
 * type sets the box text, idles the main looper 200 ms so the delayed search runs, then waits for
 * its requests; tap sends a touch down and up to a row. Tests that need extra places add them to
 * the served seed before loadStartupData.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ReverseGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * With this shadow, turning a position into an address gives the answer set in
 * answerReverseGeocoding.
 */
@Config(shadows = ReverseGeocoder.class)
public class LocationSearchActivityTest extends AppTest {

    /**
     * The street that a chosen address leaves in the search box.
     */
    private static final String ADDRESS = "1455 Market St";

    @Before
    public void answerReverseGeocoding() {
        ReverseGeocoder.answer(ADDRESS, "San Francisco", "94109");
    }

    private static RecyclerView list(LocationSearchActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        // Measuring and laying out by hand at 1080 by 1920 makes the RecyclerView bind the rows
        // that getChildAt returns.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Types into the search box and lets the delayed search run. */
    private static void type(LocationSearchActivity activity, String text) {
        find(activity.findViewById(R.id.searchView), EditText.class).setText(text);
        // Idling 200 ms lets the delayed search fire, and waitForRequests then lets its answer
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitForRequests();
    }

    /** A finger tap on a row (the suggestions listen to touches, not clicks). */
    private static void tap(RecyclerView list, View row) {
        // The point is one pixel inside the row's top-left corner, in the list's coordinates, so
        // the touch lands on that row.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, making it a short press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitForRequests();
    }

    private static String query(LocationSearchActivity activity) {
        return find(activity.findViewById(R.id.searchView), EditText.class).getText().toString();
    }

    @Test
    public void aChosenAddressListsTheLocationsNearestFirst() {
        loadStartupData();
        LocationSearchActivity activity = open(LocationSearchActivity.class);

        type(activity, "Market");

        RecyclerView places = list(activity, R.id.rvPlace);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardPlaces).getVisibility());
        assertEquals(2, places.getChildCount());
        // The two suggestions can arrive in either order, so the row is picked by its text.
        View row = text(places.getChildAt(0), R.id.tvAddress).startsWith("1455 Market St,") ? places.getChildAt(0) : places.getChildAt(1);
        assertTrue(text(row, R.id.tvAddress).startsWith("1455 Market St,"));

        tap(places, row);
        // The address goes into the box without starting another search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitForRequests();

        assertEquals(View.GONE, activity.findViewById(R.id.cardPlaces).getVisibility());
        // Only the street, not the full suggestion text, stays in the box.
        assertEquals(ADDRESS, query(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rvLocation).getVisibility());
        RecyclerView locations = list(activity, R.id.rvLocation);
        assertEquals(2, locations.getChildCount());
        // Mission is nearer the chosen address than Downtown, so it comes first.
        assertEquals("Harbor Grill Mission", text(locations.getChildAt(0), R.id.tvRestaurantName));
        assertEquals("Harbor Grill Downtown", text(locations.getChildAt(1), R.id.tvRestaurantName));
    }

    @Test
    public void leavingAfterChoosingAnAddressLetsGoOfTheScreen() {
        loadStartupData();
        ActivityController<LocationSearchActivity> controller = Robolectric.buildActivity(LocationSearchActivity.class).setup();
        waitForRequests();
        LocationSearchActivity activity = controller.get();
        type(activity, "Market");
        RecyclerView places = list(activity, R.id.rvPlace);
        // The first suggestion is tapped whatever it is, because only the release of the static
        // callback is checked.
        tap(places, places.getChildAt(0));

        controller.pause().stop().destroy();
        // destroy is expected to clear the static searchPlaceCallback.
        assertNull(LocationSearchActivity.searchPlaceCallback);
    }

    @Test
    public void anAddressOfTwoPartsCanBeChosenToo() throws IOException {
        // A place known by its street and city alone.
        JsonObject pier = new JsonObject();
        pier.addProperty("place_id", "place-pier-39");
        pier.addProperty("street", "Pier 39");
        pier.addProperty("city", "San Francisco");
        pier.addProperty("lat", 37.8087);
        pier.addProperty("lng", -122.4098);
        // The place has only a street and a city, so its suggestion shows just those two parts.
        serve(seed -> seed.getAsJsonArray("places").add(pier));

        loadStartupData();
        LocationSearchActivity activity = open(LocationSearchActivity.class);
        type(activity, "Pier");
        RecyclerView places = list(activity, R.id.rvPlace);
        // Only the added place matches "Pier".
        assertEquals(1, places.getChildCount());
        assertEquals("Pier 39, San Francisco", text(places.getChildAt(0), R.id.tvAddress));

        tap(places, places.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitForRequests();

        assertEquals(View.GONE, activity.findViewById(R.id.cardPlaces).getVisibility());
        RecyclerView locations = list(activity, R.id.rvLocation);
        assertEquals(2, locations.getChildCount());
        // Downtown is the nearer location to this place, so it is listed first.
        assertEquals("Harbor Grill Downtown", text(locations.getChildAt(0), R.id.tvRestaurantName));
    }

    @Test
    public void anInputUnderThreeCharactersOnlyClearsTheSuggestions() {
        loadStartupData();
        LocationSearchActivity activity = open(LocationSearchActivity.class);
        type(activity, "Market");
        RecyclerView places = activity.findViewById(R.id.rvPlace);
        // The adapter count is read because this list is not laid out by hand.
        assertEquals(2, places.getAdapter().getItemCount());

        // "Ma" would match every address if it were sent.
        type(activity, "Ma");

        // The two-character input empties the list without a search result.
        assertEquals(0, places.getAdapter().getItemCount());
    }

    @Test
    public void quickTypingListsOnlyTheLatestQuerysSuggestions() {
        loadStartupData();
        LocationSearchActivity activity = open(LocationSearchActivity.class);

        // "Mark" is still on its way when "Market" is sent.
        find(activity.findViewById(R.id.searchView), EditText.class).setText("Mark");
        type(activity, "Market");

        RecyclerView places = list(activity, R.id.rvPlace);
        // There are two items, and each checked row contains "Market St,", so the list holds the
        // answer to "Market".
        assertEquals(2, places.getAdapter().getItemCount());
        assertTrue(text(places.getChildAt(0), R.id.tvAddress).contains("Market St,"));
        assertTrue(text(places.getChildAt(1), R.id.tvAddress).contains("Market St,"));
    }

    @Test
    public void myLocationAsksForThePermissionThenSortsByTheDevicePosition() {
        loadStartupData();
        LocationSearchActivity activity = open(LocationSearchActivity.class);

        // Without the permission, the button opens a dialog whose action leads to the app's system
        // settings page.
        click(withText(activity, R.string.loc_use_my_location));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAction));
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app through a package URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.76);
        here.setLongitude(-122.42);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // After the grant and a simulated fix, the same button fills the box by reverse geocoding
        // and sorts the locations by distance.
        click(withText(activity, R.string.loc_use_my_location));

        assertEquals(ADDRESS, query(activity));
        RecyclerView locations = list(activity, R.id.rvLocation);
        assertEquals("Harbor Grill Mission", text(locations.getChildAt(0), R.id.tvRestaurantName));
        // The second row shows a distance ending with the milesaway string.
        assertTrue(text(locations.getChildAt(1), R.id.tvDistance).endsWith(activity.getString(R.string.milesaway)));
    }
}
