/*
 * Connects the three RelativeLayout fields of OrderHistorySignUpActivity to their views by id, and
 * clears them again on unbind.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class OrderHistorySignUpActivity_ViewBinding implements Unbinder {
  private OrderHistorySignUpActivity target;

  /**
   * With no root given, the views are looked up in the activity window's decor view.
   */
  public OrderHistorySignUpActivity_ViewBinding(OrderHistorySignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderHistorySignUpActivity_ViewBinding(OrderHistorySignUpActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type, and the quoted field
    // name is used in that error message.
    target.rlGoogle = Utils.findRequiredViewAsType(source, R.id.rlGoogle, "field 'rlGoogle'", RelativeLayout.class);
    target.rlFacebook = Utils.findRequiredViewAsType(source, R.id.rlFacebook, "field 'rlFacebook'", RelativeLayout.class);
    target.rlSignUp = Utils.findRequiredViewAsType(source, R.id.rlSignUp, "field 'rlSignUp'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderHistorySignUpActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGoogle = null;
    target.rlFacebook = null;
    target.rlSignUp = null;
  }
}
