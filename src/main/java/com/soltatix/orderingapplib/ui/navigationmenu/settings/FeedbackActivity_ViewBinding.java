/*
 * Assigns each view field of a FeedbackActivity by looking up its id in a source view, and nulls
 * those fields on unbind. The one-argument constructor uses the window's decor view as the source,
 * so the layout must already be set; unbind works only once.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted name identifies the field in that failure.
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.etSubject, "field 'etSubject'", EditText.class);
    target.inputSubject = Utils.findRequiredViewAsType(source, R.id.inputSubject, "field 'inputSubject'", TextInputLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.inputMessage = Utils.findRequiredViewAsType(source, R.id.inputMessage, "field 'inputMessage'", TextInputLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSubject = null;
    target.inputSubject = null;
    target.etMessage = null;
    target.inputMessage = null;
    target.tvSubmit = null;
  }
}
