/*
 * Connects AddPromoCodeActivity's two view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view. Each lookup is by
 * id and typed, and fails if the view is absent.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class AddPromoCodeActivity_ViewBinding implements Unbinder {
    private AddPromoCodeActivity target;

    public AddPromoCodeActivity_ViewBinding(AddPromoCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddPromoCodeActivity_ViewBinding(AddPromoCodeActivity target, View source) {
        this.target = target;

        target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.etPromoCode, "field 'etPromoCode'", EditText.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextView.class);
    }

    @Override
    public void unbind() {
        AddPromoCodeActivity target = this.target;
        // Because target is set to null on the first call, a second unbind call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPromoCode = null;
        target.tvApply = null;
    }
}
