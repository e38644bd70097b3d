/*
 * Binds CustomerInfoActivity's seven view fields for ButterKnife. The constructors find each view
 * by id under a root view and assign it to the activity; unbind clears the fields again.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;
import com.rilixtech.CountryCodePicker;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  private CustomerInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is absent or the view has another type.
   */
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target, View source) {
    this.target = target;

    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.inputFullName = Utils.findRequiredViewAsType(source, R.id.inputFullName, "field 'inputFullName'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.inputEmail, "field 'inputEmail'", TextInputLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerInfoActivity target = this.target;
    // Clears the target first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFullName = null;
    target.inputFullName = null;
    target.etEmail = null;
    target.inputEmail = null;
    target.etPhoneNumber = null;
    target.ccp = null;
    target.tvSave = null;
  }
}
