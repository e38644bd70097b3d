/*
 * Connects AddTipActivity's six view fields (two EditTexts, a RecyclerView and three TextViews) to
 * views in its layout by id, and clears them again. The one-argument constructor searches the
 * activity window's decor view. Each lookup is typed and required, so binding fails if any view is
 * missing or has another type. unbind nulls all six fields together with the stored target.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class AddTipActivity_ViewBinding implements Unbinder {
    private AddTipActivity target;

    public AddTipActivity_ViewBinding(AddTipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddTipActivity_ViewBinding(AddTipActivity target, View source) {
        this.target = target;

        target.etTip = Utils.findRequiredViewAsType(source, R.id.etTip, "field 'etTip'", EditText.class);
        target.etTipDot = Utils.findRequiredViewAsType(source, R.id.etTipDot, "field 'etTipDot'", EditText.class);
        target.rvValue = Utils.findRequiredViewAsType(source, R.id.rvValue, "field 'rvValue'", RecyclerView.class);
        target.tvCurrencyLeft = Utils.findRequiredViewAsType(source, R.id.tvCurrencyLeft, "field 'tvCurrencyLeft'", TextView.class);
        target.tvCurencyRight = Utils.findRequiredViewAsType(source, R.id.tvCurencyRight, "field 'tvCurencyRight'", TextView.class);
        target.tvConfirmTip = Utils.findRequiredViewAsType(source, R.id.tvConfirmTip, "field 'tvConfirmTip'", TextView.class);
    }

    @Override
    public void unbind() {
        AddTipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind call finds it null and throws
        // IllegalStateException rather than running twice.
        this.target = null;

        target.etTip = null;
        target.etTipDot = null;
        target.rvValue = null;
        target.tvCurrencyLeft = null;
        target.tvCurencyRight = null;
        target.tvConfirmTip = null;
    }
}
