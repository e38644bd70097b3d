/*
 * Defines what the splash screen and its presenter offer each other. The presenter fetches startup
 * data and reports whether every load completed or any failed. The view shows the mandatory-update
 * and retry dialogs that decide whether the screen may be left.
 */
package com.soltatix.orderingapplib.ui.splash;

import com.soltatix.orderingapplib.data.response.RestaurantDetailsResponse;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.ui.base.BaseContract;

public interface SplashContract {

    interface View extends BaseContract.View {

        /**
         * Returns true while a mandatory update keeps the user on the splash screen.
         */
        boolean isNewVersionMandatory();

        void openOpsDialog();
    }

    interface Presenter {

        void getCustomerInfo();

        void getRestaurantDetails();

        void getRestaurantLocations();

        void getDeliveryZones();

        void getDiscounts();

        void getRestaurantContent();

        void saveDeviceToken(String deviceToken);

        RestaurantDetailsResponse getRestaurantDetailsObj();

        RestaurantLocationsResponse getRestaurantLocationsObj();

        boolean isAllOperationCompleted();

        boolean isAnotherOperationError();

    }

}
