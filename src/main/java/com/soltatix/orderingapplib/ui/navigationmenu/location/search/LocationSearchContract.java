/*
 * Pairs the search screen with its presenter: the view sets up and redraws the suggestion list,
 * and the presenter fetches suggestions and place details.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location.search;

import com.soltatix.orderingapplib.data.GooglePlace;
import com.soltatix.orderingapplib.ui.base.BaseContract;

import java.util.List;

public interface LocationSearchContract {
    interface View extends BaseContract.View{
        void updatePlaces();
        void initilzaPlaces();
    }

    interface Presenter{
        void getPlaces(String location, String query);
        List<GooglePlace> getPlacesObj();
        void getPlaceDetail(String placeId);
    }
}
