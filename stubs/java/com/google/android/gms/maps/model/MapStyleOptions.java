/*
 * Stand-in for the Google Maps SDK's MapStyleOptions: the Maps SDK draws through Google Play
 * services, which this host lacks, and GoogleMap applies no style, so this only checks that the
 * style resource can be read.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public final class MapStyleOptions {

    private MapStyleOptions() {
    }

    /** Opens the raw resource; a missing resource throws Resources.NotFoundException. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions();
        } catch (IOException e) {
            throw new Resources.NotFoundException("Cannot read raw style resource " + resourceId + ": " + e);
        }
    }
}
