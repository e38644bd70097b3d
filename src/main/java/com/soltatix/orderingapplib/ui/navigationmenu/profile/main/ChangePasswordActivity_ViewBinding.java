/*
 * Connects ChangePasswordActivity's seven @BindView fields to views in its layout, and unbind
 * clears them again. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches any given root. Each lookup requires its id to exist with the
 * stated type. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The decor view is the top of the window's hierarchy, so every view set through
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.inputOldPassword = Utils.findRequiredViewAsType(source, R.id.inputOldPassword, "field 'inputOldPassword'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPassword'", TextInputLayout.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.inputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.inputConfirmPassword, "field 'inputConfirmPassword'", TextInputLayout.class);
    target.tvChangePassword = Utils.findRequiredViewAsType(source, R.id.tvChangePassword, "field 'tvChangePassword'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // The target is cleared before the fields, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.inputOldPassword = null;
    target.etPassword = null;
    target.inputPassword = null;
    target.etConfirmPassword = null;
    target.inputConfirmPassword = null;
    target.tvChangePassword = null;
  }
}
