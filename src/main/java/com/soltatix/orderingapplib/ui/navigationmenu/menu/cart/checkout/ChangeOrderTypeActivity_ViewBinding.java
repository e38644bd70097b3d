/*
 * Binds the activity's view fields to the views in its layout by id and clears them again on
 * unbind. Each lookup is required, so a missing view or one of the wrong type makes the
 * constructor fail with the field named in the message. The activity's onCreate binds right after
 * setContentView, and unbind must be called at most once per binding.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class ChangeOrderTypeActivity_ViewBinding implements Unbinder {
  private ChangeOrderTypeActivity target;

  /**
   * Binds against the activity's window decor view, so it must run after setContentView has
   * inflated the layout.
   */
  public ChangeOrderTypeActivity_ViewBinding(ChangeOrderTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so unbind can clear the same fields later.
   */
  public ChangeOrderTypeActivity_ViewBinding(ChangeOrderTypeActivity target, View source) {
    this.target = target;

    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvChangeOrderType = Utils.findRequiredViewAsType(source, R.id.tvChangeOrderType, "field 'tvChangeOrderType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvChangeTime = Utils.findRequiredViewAsType(source, R.id.tvChangeTime, "field 'tvChangeTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvApt = Utils.findRequiredViewAsType(source, R.id.tvApt, "field 'tvApt'", TextView.class);
    target.tvCrossStreet = Utils.findRequiredViewAsType(source, R.id.tvCrossStreet, "field 'tvCrossStreet'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvChangeAddress = Utils.findRequiredViewAsType(source, R.id.tvChangeAddress, "field 'tvChangeAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    target.tvSelectAddress = Utils.findRequiredViewAsType(source, R.id.tvSelectAddress, "field 'tvSelectAddress'", TextView.class);
    // Looked up as a plain View, matching the field's declared type, so no type is checked.
    target.viewSelectAddressLine = Utils.findRequiredView(source, R.id.viewSelectAddressLine, "field 'viewSelectAddressLine'");
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tvAddressLabel, "field 'tvAddressLabel'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeOrderTypeActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; using any of them
    // afterwards needs a new binding.
    target.tvOrderType = null;
    target.tvChangeOrderType = null;
    target.tvTime = null;
    target.tvChangeTime = null;
    target.tvAddress = null;
    target.tvApt = null;
    target.tvCrossStreet = null;
    target.tvPhoneNumber = null;
    target.tvRestaurantName = null;
    target.tvChangeAddress = null;
    target.rlAddress = null;
    target.tvSelectAddress = null;
    target.viewSelectAddressLine = null;
    target.tvAddressLabel = null;
    target.tvDone = null;
  }
}
