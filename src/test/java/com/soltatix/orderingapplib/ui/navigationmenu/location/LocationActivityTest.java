/*
 * Exercises LocationActivity, whose view pager holds a map and a list of restaurant locations,
 * after the startup data is loaded. map waits for the GoogleMap that arrives asynchronously, and
 * list moves to the second page and lays the RecyclerView out by hand so its rows exist. The tests
 * cover choosing a primary location, sorting by a simulated device position, and the static state
 * that leaving the screen resets.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

public class LocationActivityTest extends AppTest {

    /**
     * getMapAsync answers later, so waitFor polls the reference until the callback has set it.
     */
    private GoogleMap map(LocationActivity activity) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor(() -> map.get() != null);
        return map.get();
    }

    private RecyclerView list(LocationActivity activity) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        RecyclerView list = activity.findViewById(R.id.rvLocation);
        // Measuring with an unspecified size and laying out at 1080 by 1920 makes the RecyclerView
        // bind rows that getChildAt can then return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void setPrimaryStoresTheLocationAndRestartsFromTheLauncher() {
        loadStartupData();
        LocationActivity activity = open(LocationActivity.class);

        // The map tab shows the selected location's marker, first in the strip.
        Marker marker = map(activity).getMarkers().get(0);
        assertEquals("Harbor Grill Downtown", marker.getTitle());
        // Only the selected location gets a marker.
        assertEquals(1, map(activity).getMarkers().size());

        RecyclerView list = list(activity);
        View selected = list.getChildAt(0);
        View other = list.getChildAt(1);
        assertEquals("Harbor Grill Downtown", text(selected, R.id.tvRestaurantName));
        // The selected location's row hides its set-primary action.
        assertEquals(View.GONE, selected.findViewById(R.id.tvSetPrimary).getVisibility());
        // The other row's name is read before the click, because the click restarts the app.
        String otherName = text(other, R.id.tvRestaurantName);

        click(other.findViewById(R.id.tvSetPrimary));

        // Setting a location as primary stores its token both in preferences and in
        // Constant.TOKEN.
        assertEquals(MISSION, SharedPrefUtil.getInstance().getValue("RESTAURANT_TOKEN", ""));
        assertEquals(MISSION, Constant.TOKEN);
        assertEquals("Harbor Grill Mission", otherName);
        Intent restart = nextStarted();
        // The restart clears the task and starts again at the splash screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("com.soltatix.orderingapplib.ui.splash.SplashActivity", restart.getComponent().getClassName());
    }

    @Test
    public void devicePositionSortsTheOtherLocationsByDistance() {
        loadStartupData();
        // The permission is granted before the screen opens, since the test expects the screen to
        // pick up the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationActivity activity = open(LocationActivity.class);
        RecyclerView list = list(activity);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.76);
        here.setLongitude(-122.42);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        // A second layout rebinds the rows after the list is sorted.
        list.layout(0, 0, 1080, 1920);

        // The selected location stays first; the other one now shows its distance.
        assertEquals("Harbor Grill Downtown", text(list.getChildAt(0), R.id.tvRestaurantName));
        // Only a row that has been given a distance ends with the milesaway string.
        assertTrue(text(list.getChildAt(1), R.id.tvDistance).endsWith(activity.getString(R.string.milesaway)));
    }

    @Test
    public void leavingThePickerMarksItClosedAndLetsGoOfItsMap() {
        loadStartupData();
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup();
        waitForRequests();
        assertTrue(LocationActivity.isOpen);

        controller.pause().stop();
        // isOpen is expected to be false after stop, before destroy.
        assertFalse(LocationActivity.isOpen);
        controller.destroy();
        // destroy is expected to clear the static callback held by MapViewFragment.
        assertNull(MapViewFragment.locationCallback);
    }
}
