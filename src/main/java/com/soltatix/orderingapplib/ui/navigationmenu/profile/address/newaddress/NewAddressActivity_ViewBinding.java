/*
 * Connects NewAddressActivity's view fields to the views in its layout by id, and clears them
 * again on unbind.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;
import com.rilixtech.CountryCodePicker;

public class NewAddressActivity_ViewBinding implements Unbinder {
  private NewAddressActivity target;

  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewAddressActivity_ViewBinding(NewAddressActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws with a message that
    // names the field. Layout ids and field types therefore have to match the @BindView
    // declarations.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", AutoCompleteTextView.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.inputAddress, "field 'inputAddress'", TextInputLayout.class);
    target.rvPlace = Utils.findRequiredViewAsType(source, R.id.rvPlace, "field 'rvPlace'", RecyclerView.class);
    target.cardPlaces = Utils.findRequiredViewAsType(source, R.id.cardPlaces, "field 'cardPlaces'", CardView.class);
    target.etApt = Utils.findRequiredViewAsType(source, R.id.etApt, "field 'etApt'", EditText.class);
    target.inputApt = Utils.findRequiredViewAsType(source, R.id.inputApt, "field 'inputApt'", TextInputLayout.class);
    target.etCrossStreet = Utils.findRequiredViewAsType(source, R.id.etCrossStreet, "field 'etCrossStreet'", EditText.class);
    target.inputCrossStreet = Utils.findRequiredViewAsType(source, R.id.inputCrossStreet, "field 'inputCrossStreet'", TextInputLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.rlSaveAnyway = Utils.findRequiredViewAsType(source, R.id.rlSaveAnyway, "field 'rlSaveAnyway'", RelativeLayout.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tvAddressLabel, "field 'tvAddressLabel'", TextView.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switchDefault, "field 'switchDefault'", Switch.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    NewAddressActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
    target.inputAddress = null;
    target.rvPlace = null;
    target.cardPlaces = null;
    target.etApt = null;
    target.inputApt = null;
    target.etCrossStreet = null;
    target.inputCrossStreet = null;
    target.etPhoneNumber = null;
    target.rlSaveAnyway = null;
    target.tvAddressLabel = null;
    target.switchDefault = null;
    target.ccp = null;
    target.tvSave = null;
  }
}
