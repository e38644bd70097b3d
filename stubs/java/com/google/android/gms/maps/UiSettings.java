/*
 * Stand-in for the Google Maps SDK's UiSettings: the Maps SDK draws through Google Play services,
 * which this host lacks, so there are no gestures or zoom controls to switch.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
