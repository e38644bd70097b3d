/*
 * Declares the view operations that MainActivity implements on top of the base view contract.
 * onResume calls most of them in sequence to refresh the home screen.
 */
package com.soltatix.orderingapplib.ui.main;

import com.soltatix.orderingapplib.ui.base.BaseContract;

public interface MainContract {
    interface View extends BaseContract.View {
        void setViewPagerItems();
        void initilazeLeftMenu();
        void openSelectLocation();
        void setSelectedRestaurantInfo();
        void setUserInfo();
        void setMultiLocationsVisibility();
        void setSignInViewVisibilities();
        void setLeftMenuItemVisibilities();

    }
}
