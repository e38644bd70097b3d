/*
 * Binds PaymentActivity's four @BindView fields from the activity's view tree and nulls them on
 * unbind, which may run only once.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;

public class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target) {
        // Searches from the window's decor view, so it has to run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, and the quoted field name appears in
        // the message.
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.rvCreditCard = Utils.findRequiredViewAsType(source, R.id.rvCreditCard, "field 'rvCreditCard'", RecyclerView.class);
        target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
        target.tvAddPayment = Utils.findRequiredViewAsType(source, R.id.tvAddPayment, "field 'tvAddPayment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentActivity target = this.target;
        // A repeated unbind throws instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInfo = null;
        target.rvCreditCard = null;
        target.shimmerViewContainer = null;
        target.tvAddPayment = null;
    }
}
