/*
 * Lets the user enter a promo code and checks it with the server before applying it to the pending
 * order. onApply trims the input and hands any non-blank code to validateCouponCode. That method
 * sends a GET to /coupon/check with the customer token, the code and the current cart subtotal. On
 * success it stores the code and its discount on the static MenuPresenter.newOrder, asks the cart
 * to recompute its checkout values and closes. It reads static state on CartActivity, so the
 * cart's presenter and callback must already be set when this screen is used.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.R2;
import com.soltatix.orderingapplib.data.response.CheckCouponCodeResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class AddPromoCodeActivity extends BaseActivity {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R2.id.etPromoCode)
    EditText etPromoCode;
    @BindView(R2.id.tvApply)
    TextView tvApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_promo_code);
        // Binding must follow setContentView, because the required views are looked up in the
        // inflated layout and a missing one makes the bind fail.
        ButterKnife.bind(this);
        setToolbar(getString(R.string.addpromocode));
        ClickGuard.guard(tvApply);
    }

    /**
     * Input such as "  " trims to empty and is ignored silently, with no request and no message;
     * the view argument is not used.
     */
    public void onApply(View view) {
        String promoCode = etPromoCode.getText().toString().trim();
        if (!promoCode.isEmpty()) {
            MyUtils.hideSoftKeyboard(AddPromoCodeActivity.this);
            validateCouponCode(promoCode);
        }
    }

    /**
     * Shows the progress indicator, then sends the request asynchronously; the result arrives in
     * one of the two listener methods, and each of them hides the indicator again.
     */
    public void validateCouponCode(final String couponCode) {
        showTabProgress();
        // The guest token is sent whenever no customer object is set.
        String customerToken = Constant.GUEST_CUSTOMER_TOKEN;
        if (Constant.CUSTOMER != null) {
            customerToken = Constant.CUSTOMER.getCustomerToken();
        }

        // The subtotal is read from the cart presenter when the request is built, so the server
        // checks the code against the cart as it is at that moment.
        AndroidNetworking.get(Constant.BASE_URL + "/coupon/check")
                .setTag("Coupon Code Check")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addQueryParameter("customer_token", customerToken)
                .addQueryParameter("code", couponCode)
                .addQueryParameter("subtotal", String.valueOf(CartActivity.cartPresenter.getSubTotalPrice()))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        final CheckCouponCodeResponse couponCodeResponse = new Gson().fromJson(response.toString(), CheckCouponCodeResponse.class);
                        // Success is decided by the code inside the response's meta block; any
                        // other value shows the server's message in red and leaves the order
                        // unchanged.
                        if (couponCodeResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            showMessage(couponCodeResponse.getMeta().getMessage(), ContextCompat.getColor(OrderingApplication.getAppContext(), R.color.munchSecondary));
                            // The code and discount value are set before updateCheckOutValues is
                            // called, so the cart recomputes with the new discount; finish then
                            // returns the user to the cart.
                            MenuPresenter.newOrder.setCouponDiscount(couponCode);
                            MenuPresenter.newOrder.setCouponDiscountValue(couponCodeResponse.getData().getDiscount_value());
                            CartActivity.cartCallback.updateCheckOutValues();
                            finish();
                        } else {
                            showMessage(couponCodeResponse.getMeta().getMessage(), ContextCompat.getColor(OrderingApplication.getAppContext(), R.color.munchRed));
                        }
                        // This still runs after finish on the success path, so the indicator is
                        // cleared in both branches.
                        hideTabProgress();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a failed request the error body is turned into a message by
                        // MetaResponse.messageOf, and the order is not touched.
                        hideTabProgress();
                        showMessage(MetaResponse.messageOf(AddPromoCodeActivity.this, anError.getErrorBody()), ContextCompat.getColor(OrderingApplication.getAppContext(), R.color.munchRed));
                    }
                });
    }
}
