package com.soltatix.orderingapplib.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.soltatix.orderingapplib.ui.navigationmenu.location.LocationActivity;
import com.soltatix.orderingapplib.utils.MyUtils;

/**
 * Base of the screens that use the device position. While the screen is resumed and the location
 * permission is granted, it listens to every enabled provider; on LocationActivity each position
 * is handed to LocationActivity.locationCallback so the restaurant rows are sorted by it.
 */
public class BaseLocationActivity extends BaseActivity {

    private LocationManager locationManager;
    private Location lastUpdate;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationUpdate(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        stopLocationUpdates();
        super.onPause();
    }

    /**
     * The newest last known position over all providers, or null without the permission or when
     * no provider has one.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (!MyUtils.checkLocationPermission() || getLocationManager() == null) return null;
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return best;
    }

    /*
        Updates
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        if (!MyUtils.checkLocationPermission() || getLocationManager() == null) return;
        for (String provider : locationManager.getProviders(true)) {
            try {
                locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener);
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopLocationUpdates() {
        if (locationManager != null) locationManager.removeUpdates(locationListener);
    }

    private void onLocationUpdate(Location location) {
        // The passive provider repeats every position of the other providers: the copy is skipped.
        if (isSamePosition(lastUpdate, location)) return;
        lastUpdate = location;

        if (this instanceof LocationActivity && LocationActivity.isOpen && LocationActivity.locationCallback != null) {
            LocationActivity.locationCallback.updateRestaurantLocations(location);
        }
    }

    private static boolean isSamePosition(Location a, Location b) {
        return a != null && b != null
                && a.getTime() == b.getTime()
                && a.getLatitude() == b.getLatitude()
                && a.getLongitude() == b.getLongitude()
                && String.valueOf(a.getProvider()).equals(String.valueOf(b.getProvider()));
    }

    private LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }
}
