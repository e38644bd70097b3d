/*
 * Binds and releases the views of RegisterActivity for ButterKnife. ButterKnife.bind(this) in the
 * activity constructs this class, which looks up each id under a root view and assigns the typed
 * view to the matching activity field. unbind clears those fields and the target, so the activity
 * no longer references its views.
 */
package com.soltatix.orderingapplib.ui.useroperations.register;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;
import com.rilixtech.CountryCodePicker;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The one-argument form uses the window's decor view as the root, so the whole layout set by
   * setContentView is searched.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is a required one: an id missing from the layout, or a view of the wrong type,
   * fails during binding instead of leaving a null field. The description strings name the field
   * in that failure message.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.inputEmail, "field 'inputEmail'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPassword'", TextInputLayout.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.inputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.inputConfirmPassword, "field 'inputConfirmPassword'", TextInputLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.inputFullName = Utils.findRequiredViewAsType(source, R.id.inputFullName, "field 'inputFullName'", TextInputLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.switchNewsLetter = Utils.findRequiredViewAsType(source, R.id.switchNewsLetter, "field 'switchNewsLetter'", Switch.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.tvCreateAccount = Utils.findRequiredViewAsType(source, R.id.tvCreateAccount, "field 'tvCreateAccount'", TextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", TextView.class);
  }

  /**
   * The target is cleared before the fields, so any second call finds it null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.inputEmail = null;
    target.etPassword = null;
    target.inputPassword = null;
    target.etConfirmPassword = null;
    target.inputConfirmPassword = null;
    target.etFullName = null;
    target.inputFullName = null;
    target.etPhoneNumber = null;
    target.switchNewsLetter = null;
    target.ccp = null;
    target.tvCreateAccount = null;
    target.tvTerms = null;
  }
}
