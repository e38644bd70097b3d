/*
 * Fills ProfileActivity's @BindView fields by looking up each view id under a root view, and sets
 * them back to null on unbind. The constructor does every lookup at once, so the layout must
 * already be set. Each binding may be unbound only once.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can null the fields; unbind sets it to null to mark the binding as
     * cleared.
     */
    private ProfileActivity target;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.tvOrderHistoryCount = Utils.findRequiredViewAsType(source, R.id.tvOrderHistoryCount, "field 'tvOrderHistoryCount'", TextView.class);
        target.tvLoyaltyPoint = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPoint, "field 'tvLoyaltyPoint'", TextView.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvShowOrderHistory = Utils.findRequiredViewAsType(source, R.id.tvShowOrderHistory, "field 'tvShowOrderHistory'", TextView.class);
        target.tvShowLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.tvShowLoyaltyPoints, "field 'tvShowLoyaltyPoints'", TextView.class);
        target.tvEditProfile = Utils.findRequiredViewAsType(source, R.id.tvEditProfile, "field 'tvEditProfile'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
        target.rlPayment = Utils.findRequiredViewAsType(source, R.id.rlPayment, "field 'rlPayment'", RelativeLayout.class);
        target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rlChangePassword, "field 'rlChangePassword'", RelativeLayout.class);
        target.tvLogOut = Utils.findRequiredViewAsType(source, R.id.tvLogOut, "field 'tvLogOut'", TextView.class);
        target.layoutLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.layoutLoyaltyPoints, "field 'layoutLoyaltyPoints'", LinearLayout.class);
        // A plain View needs no cast, so this lookup is the untyped one.
        target.viewPayment = Utils.findRequiredView(source, R.id.viewPayment, "field 'viewPayment'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        // A second unbind fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the inflated layout be collected even while the
        // activity object is still referenced.
        target.tvOrderHistoryCount = null;
        target.tvLoyaltyPoint = null;
        target.ivPicture = null;
        target.tvName = null;
        target.tvShowOrderHistory = null;
        target.tvShowLoyaltyPoints = null;
        target.tvEditProfile = null;
        target.rlAddress = null;
        target.rlPayment = null;
        target.rlChangePassword = null;
        target.tvLogOut = null;
        target.layoutLoyaltyPoints = null;
        target.viewPayment = null;
    }
}
