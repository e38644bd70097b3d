/*
 * Connects the new-card screen's views to fields on NewCardActivity and forwards text edits to its
 * handlers. The constructor finds each view under the given root and stores it on the activity.
 * For each of the card-number, expiry, CVV and billing-zip EditTexts, it attaches a TextWatcher
 * and keeps the view and watcher as a pair of fields. unbind later uses those pairs to detach
 * exactly the same watchers from the same views. Call unbind at most once: it clears every
 * activity field it set, and a second call throws IllegalStateException.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;

public class NewCardActivity_ViewBinding implements Unbinder {
  private NewCardActivity target;

  /**
   * view7f0b0075 and view7f0b0075TextWatcher keep the card-number EditText and its watcher
   * together, so unbind can remove that watcher from that view. The three pairs below do the same
   * for expiry, CVV and billing zip.
   */
  private View view7f0b0075;

  private TextWatcher view7f0b0075TextWatcher;

  private View view7f0b007a;

  private TextWatcher view7f0b007aTextWatcher;

  private View view7f0b0078;

  private TextWatcher view7f0b0078TextWatcher;

  private View view7f0b0074;

  private TextWatcher view7f0b0074TextWatcher;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups throw.
   */
  public NewCardActivity_ViewBinding(NewCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source. A missing id, or a view of the wrong type, throws an
   * exception whose message includes the quoted field and method description.
   */
  public NewCardActivity_ViewBinding(final NewCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etCardNumber, "field 'etCardNumber' and method 'onCardNumberTextChanged'");
    target.etCardNumber = Utils.castView(view, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
    view7f0b0075 = view;
    // Only afterTextChanged forwards, so onCardNumberTextChanged receives the full edited Editable
    // once per change. The other two callbacks do nothing.
    view7f0b0075TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardNumberTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b0075TextWatcher);
    target.inputCardNumber = Utils.findRequiredViewAsType(source, R.id.inputCardNumber, "field 'inputCardNumber'", TextInputLayout.class);
    // Same pattern as the card number: edits to etExp reach onCardDateTextChanged after each
    // change.
    view = Utils.findRequiredView(source, R.id.etExp, "field 'etExp' and method 'onCardDateTextChanged'");
    target.etExp = Utils.castView(view, R.id.etExp, "field 'etExp'", EditText.class);
    view7f0b007a = view;
    view7f0b007aTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardDateTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b007aTextWatcher);
    target.inputExp = Utils.findRequiredViewAsType(source, R.id.inputExp, "field 'inputExp'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etCvv, "field 'etCvv' and method 'onCardCVCTextChanged'");
    target.etCvv = Utils.castView(view, R.id.etCvv, "field 'etCvv'", EditText.class);
    view7f0b0078 = view;
    view7f0b0078TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardCVCTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b0078TextWatcher);
    target.inputCvv = Utils.findRequiredViewAsType(source, R.id.inputCvv, "field 'inputCvv'", TextInputLayout.class);
    // The billing-zip watcher forwards to onBillingZipCode; it is the last of the four watched
    // fields.
    view = Utils.findRequiredView(source, R.id.etBillingZipCode, "field 'etBillingZipCode' and method 'onBillingZipCode'");
    target.etBillingZipCode = Utils.castView(view, R.id.etBillingZipCode, "field 'etBillingZipCode'", EditText.class);
    view7f0b0074 = view;
    view7f0b0074TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onBillingZipCode(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b0074TextWatcher);
    target.inputBillingZipCode = Utils.findRequiredViewAsType(source, R.id.inputBillingZipCode, "field 'inputBillingZipCode'", TextInputLayout.class);
    // switchSave and tvSave are only assigned and get no listeners here.
    target.switchSave = Utils.findRequiredViewAsType(source, R.id.switchSave, "field 'switchSave'", Switch.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before any cleanup, so a repeated unbind fails at the null check instead
    // of removing listeners a second time.
    NewCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardNumber = null;
    target.inputCardNumber = null;
    target.etExp = null;
    target.inputExp = null;
    target.etCvv = null;
    target.inputCvv = null;
    target.etBillingZipCode = null;
    target.inputBillingZipCode = null;
    target.switchSave = null;
    target.tvSave = null;

    ((TextView) view7f0b0075).removeTextChangedListener(view7f0b0075TextWatcher);
    // Each watcher is removed from the view stored at bind time, then both fields are nulled so
    // the binding no longer holds the view or its watcher.
    view7f0b0075TextWatcher = null;
    view7f0b0075 = null;
    ((TextView) view7f0b007a).removeTextChangedListener(view7f0b007aTextWatcher);
    view7f0b007aTextWatcher = null;
    view7f0b007a = null;
    ((TextView) view7f0b0078).removeTextChangedListener(view7f0b0078TextWatcher);
    view7f0b0078TextWatcher = null;
    view7f0b0078 = null;
    ((TextView) view7f0b0074).removeTextChangedListener(view7f0b0074TextWatcher);
    view7f0b0074TextWatcher = null;
    view7f0b0074 = null;
  }
}
