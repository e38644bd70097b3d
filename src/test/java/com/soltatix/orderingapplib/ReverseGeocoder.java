package com.soltatix.orderingapplib;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding as a device would do it, answering with the address the test gives. (The app
 * makes a new Geocoder for each lookup, and Robolectric's own shadow keeps results per instance.)
 */
@Implements(Geocoder.class)
public class ReverseGeocoder {

    private static Address result;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        return Collections.singletonList(result);
    }

    public static void answer(String street, String city, String zip) {
        result = new Address(Locale.US);
        result.setAddressLine(0, street);
        result.setLocality(city);
        result.setAdminArea("CA");
        result.setCountryName("United States");
        result.setPostalCode(zip);
    }
}
