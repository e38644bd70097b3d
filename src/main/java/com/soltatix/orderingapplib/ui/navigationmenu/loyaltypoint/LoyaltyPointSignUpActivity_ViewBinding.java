/*
 * Looks up the sign-up screen's four views by id and stores them in LoyaltyPointSignUpActivity's
 * fields; unbind nulls them again.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class LoyaltyPointSignUpActivity_ViewBinding implements Unbinder {
  private LoyaltyPointSignUpActivity target;

  public LoyaltyPointSignUpActivity_ViewBinding(LoyaltyPointSignUpActivity target) {
    // Defaults the search root to the window's decor view, which holds the content set by
    // setContentView, so binding must come after that call.
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyPointSignUpActivity_ViewBinding(LoyaltyPointSignUpActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws at bind time with the quoted field name in
    // the message.
    target.rlGoogle = Utils.findRequiredViewAsType(source, R.id.rlGoogle, "field 'rlGoogle'", RelativeLayout.class);
    target.rlFacebook = Utils.findRequiredViewAsType(source, R.id.rlFacebook, "field 'rlFacebook'", RelativeLayout.class);
    target.rlSignUp = Utils.findRequiredViewAsType(source, R.id.rlSignUp, "field 'rlSignUp'", RelativeLayout.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyPointSignUpActivity target = this.target;
    // Throws on a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGoogle = null;
    target.rlFacebook = null;
    target.rlSignUp = null;
    target.tvSignIn = null;
  }
}
