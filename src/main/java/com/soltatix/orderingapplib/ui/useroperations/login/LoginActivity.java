/*
 * Checks the email and password with RegisterPresenter's rules, then posts them to /customer/login
 * with the app's bearer token while the progress overlay covers the screen. The JSON reply is read
 * into LoginResponse and judged by its meta code, not the HTTP status. Code 200 stores the login
 * flag and the customer token, puts the customer in Constant.CUSTOMER and calls openMainPage; any
 * other code shows the server's message. HTTP and connection errors take their text from
 * MetaResponse.messageOf. The starting intent must carry extras, because fromCart is read from
 * them.
 */
package com.soltatix.orderingapplib.ui.useroperations.login;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.response.LoginResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterContract;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterPresenter;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;
import com.soltatix.orderingapplib.views.RightDrawableOnTouchListener;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Sign-in screen. The fields are checked like the sign-up screen's; a successful sign-in leaves
 * what a sign-up leaves (IS_LOGIN, CUSTOMER_TOKEN, Constant.CUSTOMER and, from the cart, the
 * order's customer detail) and closes, so the screen that opened it shows the customer.
 */
public class LoginActivity extends BaseActivity implements RegisterContract.View {

    EditText etEmail;
    TextInputLayout inputEmail;
    EditText etPassword;
    TextInputLayout inputPassword;
    TextView tvSignIn;

    RegisterPresenter presenter;
    /**
     * True when the cart opened this screen, so that openMainPage copies the customer into the
     * order.
     */
    boolean fromCart = false;
    /**
     * Whether the password is shown as plain text. It flips on each tap of the field's right-hand
     * icon.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etEmail = findViewById(R.id.etEmail);
        inputEmail = findViewById(R.id.inputEmail);
        etPassword = findViewById(R.id.etPassword);
        inputPassword = findViewById(R.id.inputPassword);
        tvSignIn = findViewById(R.id.tvSignIn);

        // getExtras() is null for an intent without extras, so every caller must put at least one
        // extra.
        fromCart = getIntent().getExtras().getBoolean("fromCart", false);
        // An empty title on a hidden bar. The colour goes to the layout's own toolbar when it has
        // one with id toolbar, otherwise to the frame's bar.
        setToolbar("", MyUtils.getColorAttr(this, R.attr.munchViewBackground), View.GONE);

        presenter = new RegisterPresenter(this, this);
        etPassword.setOnTouchListener(new RightDrawableOnTouchListener(etPassword) {
            @Override
            public boolean onDrawableTouch(final MotionEvent event) {
                isShow = !isShow;
                // Swaps the icon to match the new state: ic_visibility while the password shows,
                // ic_visibility_off while it is masked.
                etPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShow ? R.drawable.ic_visibility : R.drawable.ic_visibility_off, 0);
                etPassword.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                return false;
            }
        });
        // Must stay after setContentView, because guard wraps only the listener tvSignIn already
        // has. A second tap within ClickGuard.INTERVAL_MILLIS (1000 ms) is dropped, so one tap
        // sends one request.
        ClickGuard.guard(tvSignIn);
    }

    public void onSignIn(View view) {
        MyUtils.hideSoftKeyboard(this);
        // The email is checked first. A failure returns before the password check, and no request
        // is sent.
        if (!presenter.validateEmail(etEmail, inputEmail)) return;
        if (!presenter.validatePassword(etPassword, inputPassword)) return;

        // Both callbacks hide the overlay again, on success and on error.
        showTabProgress();
        // Both values are trimmed, so spaces around the password are dropped before sending. The
        // tag lets AndroidNetworking cancel this request by name.
        AndroidNetworking.post(Constant.BASE_URL + "/customer/login")
                .setTag("Login")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addBodyParameter("email", etEmail.getText().toString().trim())
                .addBodyParameter("password", etPassword.getText().toString().trim())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LoginResponse loginResponse = new Gson().fromJson(response.toString(), LoginResponse.class);
                        hideTabProgress();
                        // A 2xx HTTP reply can still carry a failing meta code; only 200 counts as
                        // signed in.
                        if (loginResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            // The flag and token are saved in preferences, while the customer
                            // lives only in Constant.CUSTOMER. That field must be set before
                            // openMainPage, which reads it.
                            SharedPrefUtil.getInstance().setValue("IS_LOGIN", true);
                            SharedPrefUtil.getInstance().setValue("CUSTOMER_TOKEN", loginResponse.getCustomer().getCustomerToken());
                            Constant.CUSTOMER = loginResponse.getCustomer();
                            showMessage(loginResponse.getMeta().getMessage(), ContextCompat.getColor(LoginActivity.this, R.color.munchSecondary));
                            openMainPage();
                        } else {
                            showMessage(loginResponse.getMeta().getMessage(), ContextCompat.getColor(LoginActivity.this, R.color.munchErrorColor));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideTabProgress();
                        // Shows the meta message from the error body, or the general request error
                        // when there is none, such as with no connection.
                        showMessage(MetaResponse.messageOf(LoginActivity.this, anError.getErrorBody()), ContextCompat.getColor(LoginActivity.this, R.color.munchRed));
                    }
                });
    }

    /**
     * From the cart, the customer's name, email and phone become the order's customer detail.
     */
    @Override
    public void openMainPage() {
        // MenuPresenter.newOrder is the order shared with the cart, and its customer detail must
        // already exist here.
        if (fromCart) {
            MenuPresenter.newOrder.getCustomerDetail().setFirstName(Constant.CUSTOMER.getFirstName());
            MenuPresenter.newOrder.getCustomerDetail().setLastName(Constant.CUSTOMER.getLastName());
            MenuPresenter.newOrder.getCustomerDetail().setEmail(Constant.CUSTOMER.getEmail());
            // The default phone is the one the order gets.
            MenuPresenter.newOrder.getCustomerDetail().setPhone(Constant.CUSTOMER.getDefaultPhone());
        }
        // Closes in both cases, returning to the screen that opened this one.
        finish();
    }
}
