/*
 * Receives place details, which are null when the response could not be parsed.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

import com.soltatix.orderingapplib.data.GooglePlaceDetails;

interface PlaceCallback {
    void onPlaceDetail(GooglePlaceDetails googlePlaceDetails);
}
