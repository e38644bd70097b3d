/*
 * Pairs the address form screen with its presenter. The presenter fetches place suggestions and
 * details, saves or updates addresses and validates fields; the view refreshes suggestions and
 * closes itself.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.data.GooglePlace;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface NewAddressContract {
    public interface View extends BaseContract.View {
        void updatePlaces();

        void initilzaPlaces();

        void onClose();
    }

    public interface Presenter {
        void getPlaces(String locationLatLng, String address);

        void getPlaceDetail(String placeId);

        void saveAddress();

        void updateAddress();

        void setAddressNotSignIn(boolean isFromCheckOutChange);

        List<GooglePlace> getPlacesObj();

        String[] getPlacesStr();

        /**
         * Returns whether the field passed. The activity calls it after each edit and again before
         * saving.
         */
        boolean validateText(EditText editText, TextInputLayout inputLayout, String errMsg);
    }
}
