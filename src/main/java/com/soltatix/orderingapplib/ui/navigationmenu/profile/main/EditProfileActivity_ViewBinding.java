/*
 * Connects EditProfileActivity's eight @BindView fields, including the CountryCodePicker and the
 * avatar ImageView, to the views of its layout, and unbind clears them. Lookups start from the
 * window's decor view unless another root is passed, and each requires its id to be present with
 * the stated type. The stored target is nulled first, so unbind succeeds only once.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;
import com.rilixtech.CountryCodePicker;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Resolves every field from the activity's whole window, since every view set through
    // setContentView sits below the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.inputFullName = Utils.findRequiredViewAsType(source, R.id.inputFullName, "field 'inputFullName'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.inputEmail, "field 'inputEmail'", TextInputLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.ivPerson, "field 'ivPerson'", ImageView.class);
    target.tvSaveChange = Utils.findRequiredViewAsType(source, R.id.tvSaveChange, "field 'tvSaveChange'", TextView.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFullName = null;
    target.inputFullName = null;
    target.etEmail = null;
    target.inputEmail = null;
    target.etPhoneNumber = null;
    target.ccp = null;
    target.ivPerson = null;
    target.tvSaveChange = null;
  }
}
