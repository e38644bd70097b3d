/*
 * Connects the RestaurantInfoActivity view fields to the views of its layout by id, and releases
 * them again. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root and fills all thirteen fields. A missing id, or a view
 * of another type, stops binding with an error naming the field. unbind clears the target
 * reference first and then nulls each field, so a second call finds no target and throws.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.restaurantinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class RestaurantInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses that to detect a repeated call.
     */
    private RestaurantInfoActivity target;

    public RestaurantInfoActivity_ViewBinding(RestaurantInfoActivity target) {
        // The decor view is the window's top-level view, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public RestaurantInfoActivity_ViewBinding(RestaurantInfoActivity target, View source) {
        this.target = target;

        target.tvVisibilityDeliveryZone = Utils.findRequiredViewAsType(source, R.id.tvVisibilityDeliveryZone, "field 'tvVisibilityDeliveryZone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
        target.tvDeliveryNotAvailable = Utils.findRequiredViewAsType(source, R.id.tvDeliveryNotAvailable, "field 'tvDeliveryNotAvailable'", TextView.class);
        target.rvDeliveryZone = Utils.findRequiredViewAsType(source, R.id.rvDeliveryZone, "field 'rvDeliveryZone'", RecyclerView.class);
        target.tvPaymentMethods = Utils.findRequiredViewAsType(source, R.id.tvPaymentMethods, "field 'tvPaymentMethods'", TextView.class);
        target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tvBusinessHours, "field 'tvBusinessHours'", TextView.class);
        target.tvPickupHours = Utils.findRequiredViewAsType(source, R.id.tvPickupHours, "field 'tvPickupHours'", TextView.class);
        target.layoutPickupHours = Utils.findRequiredViewAsType(source, R.id.layoutPickupHours, "field 'layoutPickupHours'", LinearLayout.class);
        target.tvDeliveryHours = Utils.findRequiredViewAsType(source, R.id.tvDeliveryHours, "field 'tvDeliveryHours'", TextView.class);
        target.layoutDeliveryHours = Utils.findRequiredViewAsType(source, R.id.layoutDeliveryHours, "field 'layoutDeliveryHours'", LinearLayout.class);
        // The map field is a plain View, so it is looked up without a type check; the id is the
        // container of the map fragment.
        target.map = Utils.findRequiredView(source, R.id.map, "field 'map'");
        target.layoutDeliveryAll = Utils.findRequiredViewAsType(source, R.id.layoutDeliveryAll, "field 'layoutDeliveryAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RestaurantInfoActivity target = this.target;
        // Throws on a second unbind rather than nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVisibilityDeliveryZone = null;
        target.tvAddress = null;
        target.tvCall = null;
        target.tvDeliveryNotAvailable = null;
        target.rvDeliveryZone = null;
        target.tvPaymentMethods = null;
        target.tvBusinessHours = null;
        target.tvPickupHours = null;
        target.layoutPickupHours = null;
        target.tvDeliveryHours = null;
        target.layoutDeliveryHours = null;
        target.map = null;
        target.layoutDeliveryAll = null;
    }
}
