/*
 * Assigns SelectTimeActivity's four annotated TextViews from views found by id in a root view, and
 * nulls them on unbind. A missing or mistyped view makes Utils.findRequiredViewAsType fail with a
 * message naming the field.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class SelectTimeActivity_ViewBinding implements Unbinder {
  private SelectTimeActivity target;

  public SelectTimeActivity_ViewBinding(SelectTimeActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTimeActivity_ViewBinding(SelectTimeActivity target, View source) {
    this.target = target;

    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTimeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references.
    target.tvRestaurantName = null;
    target.tvHour = null;
    target.tvTime = null;
    target.tvOrderType = null;
  }
}
