/*
 * Binds the loyalty screen's five views by id. The constructors look up each view under a root,
 * failing if it is absent or of the wrong class, and write it into the activity's fields. unbind
 * nulls those fields and detaches the binding.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.views.ArcProgress;

public class LoyaltyPointActivity_ViewBinding implements Unbinder {
  private LoyaltyPointActivity target;

  public LoyaltyPointActivity_ViewBinding(LoyaltyPointActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyPointActivity_ViewBinding(LoyaltyPointActivity target, View source) {
    this.target = target;

    // Assigns the activity's fields directly, so the @BindView fields in LoyaltyPointActivity must
    // not be private.
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arcProgress, "field 'arcProgress'", ArcProgress.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvMinAmountSpend = Utils.findRequiredViewAsType(source, R.id.tvMinAmountSpend, "field 'tvMinAmountSpend'", TextView.class);
    target.tvStartValue = Utils.findRequiredViewAsType(source, R.id.tvStartValue, "field 'tvStartValue'", TextView.class);
    target.tvSubButon = Utils.findRequiredViewAsType(source, R.id.tvSubButon, "field 'tvSubButon'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyPointActivity target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcProgress = null;
    target.tvInfo = null;
    target.tvMinAmountSpend = null;
    target.tvStartValue = null;
    target.tvSubButon = null;
  }
}
