package com.soltatix.orderingapplib;

import com.soltatix.orderingapplib.data.Customer;
import com.soltatix.orderingapplib.data.response.DeliveryZoneListResponse;
import com.soltatix.orderingapplib.data.response.DiscountListResponse;
import com.soltatix.orderingapplib.data.response.RestaurantContentResponse;
import com.soltatix.orderingapplib.data.response.RestaurantDetailsResponse;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;

/**
 * App-wide settings, feature switches and the state loaded by the splash screen.
 * The three settings below are read from System properties so that a test can point the app at
 * a server of its own; they stay non-final for the same reason.
 */
public class Constant {

    // region settings

    /**
     * Backend root, without a trailing slash (callers append "/customer/retrieve" and so on).
     * System property "ordering.base_url".
     */
    public static String BASE_URL = System.getProperty("ordering.base_url", "http://127.0.0.1:8080");

    /**
     * Root of the Google Maps web services (callers append "/maps/api/place").
     * System property "ordering.maps_base".
     */
    public static String MAPS_API_BASE = System.getProperty("ordering.maps_base", "http://127.0.0.1:8080");

    /**
     * Token of the selected restaurant (location), sent as "Authorization: Bearer TOKEN".
     * Replaced by the saved RESTAURANT_TOKEN once a location is chosen.
     * System property "ordering.token".
     */
    public static String TOKEN = System.getProperty("ordering.token", "rest-token-main");

    // endregion

    public static final String BEARER = "Bearer ";

    /** Placeholder: no real key is kept in the sources. */
    public static String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";

    /** Places Autocomplete "components" filter. */
    public static String LOCATION_COUNTRY = "country:us";

    /** Token the backend accepts as customer_token for orders and coupons of guests. */
    public static String GUEST_CUSTOMER_TOKEN = "guest";

    /** Compared with the server's android_app_version and shown in the drawer. */
    public static String BUILD_VERSION = "1.0.0";

    /** Default of the LANGUAGE preference. */
    public static final String DEFAULT_LANGUAGE = "en_us";

    /** Default of the theme preference: "normal" (light) or "black". */
    public static final String DEFAULT_THEME = "normal";

    /** Default of the menuType preference: "normal" or "alternative". */
    public static final String MENU_TYPE = "normal";

    // region feature switches
    public static boolean IS_MUNCH = true;
    public static boolean IS_RESTAURANT_INFO_SHOW = true;
    public static boolean IS_TAX_ENABLED = true;
    public static boolean IS_24_HOUR = false;
    public static boolean IS_DARK_MODE_ENABLE = true;
    public static boolean IS_ALTERNATIVE_MENU_ENABLE = true;
    // endregion

    /** Suffixes of "hh:mm AM" / "hh:mm PM" times, with the leading space. */
    public static final String AM = " AM";
    public static final String PM = " PM";

    /** Profile pictures; the IMAGE_INDEX preference (0..10) indexes this array. */
    public static int[] personImages = {
            R.drawable.person_1,
            R.drawable.person_2,
            R.drawable.person_3,
            R.drawable.person_4,
            R.drawable.person_5,
            R.drawable.person_6,
            R.drawable.person_7,
            R.drawable.person_8,
            R.drawable.person_9,
            R.drawable.person_10,
            R.drawable.person_11
    };

    // region state loaded at start-up

    /** Signed-in customer, null for a guest. */
    public static Customer CUSTOMER;
    public static RestaurantDetailsResponse restaurantDetails;
    public static RestaurantLocationsResponse restaurantLocations;
    /** Null until loaded (only loaded when delivery is available). */
    public static DeliveryZoneListResponse.Data deliveryZoneData;
    /** Null until loaded (only loaded when discounts are available). */
    public static DiscountListResponse.Data discountData;
    public static RestaurantContentResponse.Data restaurantContentData;

    // endregion
}
