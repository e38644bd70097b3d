/*
 * Binds the three choice TextViews of ContinuePaymentSignInActivity by id, looked up in the
 * activity's decor view or in a given view. unbind clears those fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class ContinuePaymentSignInActivity_ViewBinding implements Unbinder {
  private ContinuePaymentSignInActivity target;

  @UiThread
  public ContinuePaymentSignInActivity_ViewBinding(ContinuePaymentSignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinuePaymentSignInActivity_ViewBinding(ContinuePaymentSignInActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or is not a TextView.
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
    target.tvCreateAccount = Utils.findRequiredViewAsType(source, R.id.tvCreateAccount, "field 'tvCreateAccount'", TextView.class);
    target.tvGuestAcount = Utils.findRequiredViewAsType(source, R.id.tvGuestAcount, "field 'tvGuestAcount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinuePaymentSignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignIn = null;
    target.tvCreateAccount = null;
    target.tvGuestAcount = null;
  }
}
