/*
 * Hands the presenter's parsed place details to the search screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location.search;

import com.soltatix.orderingapplib.data.GooglePlaceDetails;

interface SearchPlaceCallback{
    void onPlaceDetail(GooglePlaceDetails googlePlaceDetails);
}
