/*
 * Binds the activity's thirteen @BindView fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor searches the given view, which must already hold the inflated layout, so binding
 * comes after setContentView. Each lookup fails with an exception if the id is missing or the view
 * has the wrong type.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class SelectOrderTypeActivity_ViewBinding implements Unbinder {
    private SelectOrderTypeActivity target;

    public SelectOrderTypeActivity_ViewBinding(SelectOrderTypeActivity target) {
        // The decor view covers the whole window, so every id in the content layout is reachable.
        this(target, target.getWindow().getDecorView());
    }

    public SelectOrderTypeActivity_ViewBinding(SelectOrderTypeActivity target, View source) {
        this.target = target;

        target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTime, "field 'tvDeliveryTime'", TextView.class);
        target.tvPickupTime = Utils.findRequiredViewAsType(source, R.id.tvPickupTime, "field 'tvPickupTime'", TextView.class);
        target.tvClosedInfo = Utils.findRequiredViewAsType(source, R.id.tvClosedInfo, "field 'tvClosedInfo'", TextView.class);
        target.ivDelivery = Utils.findRequiredViewAsType(source, R.id.ivDelivery, "field 'ivDelivery'", ImageView.class);
        target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tvDelivery, "field 'tvDelivery'", TextView.class);
        target.ivPickup = Utils.findRequiredViewAsType(source, R.id.ivPickup, "field 'ivPickup'", ImageView.class);
        target.tvPickup = Utils.findRequiredViewAsType(source, R.id.tvPickup, "field 'tvPickup'", TextView.class);
        target.tvClosedInfoDelivery = Utils.findRequiredViewAsType(source, R.id.tvClosedInfoDelivery, "field 'tvClosedInfoDelivery'", TextView.class);
        target.tvClosedInfoPickup = Utils.findRequiredViewAsType(source, R.id.tvClosedInfoPickup, "field 'tvClosedInfoPickup'", TextView.class);
        target.tvDeliveryRemaing = Utils.findRequiredViewAsType(source, R.id.tvDeliveryRemaing, "field 'tvDeliveryRemaing'", TextView.class);
        target.tvPickupRemaing = Utils.findRequiredViewAsType(source, R.id.tvPickupRemaing, "field 'tvPickupRemaing'", TextView.class);
        target.rlDelivery = Utils.findRequiredViewAsType(source, R.id.rlDelivery, "field 'rlDelivery'", RelativeLayout.class);
        target.rlPickup = Utils.findRequiredViewAsType(source, R.id.rlPickup, "field 'rlPickup'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SelectOrderTypeActivity target = this.target;
        // A second unbind throws. Clearing target first is what makes any later call fail this
        // way.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, every bound field is null, so the activity must not touch these views
        // again.
        target.tvDeliveryTime = null;
        target.tvPickupTime = null;
        target.tvClosedInfo = null;
        target.ivDelivery = null;
        target.tvDelivery = null;
        target.ivPickup = null;
        target.tvPickup = null;
        target.tvClosedInfoDelivery = null;
        target.tvClosedInfoPickup = null;
        target.tvDeliveryRemaing = null;
        target.tvPickupRemaing = null;
        target.rlDelivery = null;
        target.rlPickup = null;
    }
}
