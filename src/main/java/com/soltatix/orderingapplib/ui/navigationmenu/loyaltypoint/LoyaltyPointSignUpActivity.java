/*
 * Entry screen for loyalty sign-up. After binding its four tappable views and setting a toolbar
 * with an empty title, it routes sign-in and sign-up taps to LoginActivity and RegisterActivity.
 * Each of those is started with a fromCart extra of false.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.useroperations.login.LoginActivity;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

public class LoyaltyPointSignUpActivity extends BaseActivity {


    @BindView(R.id.rlGoogle)
    RelativeLayout rlGoogle;
    @BindView(R.id.rlFacebook)
    RelativeLayout rlFacebook;
    @BindView(R.id.rlSignUp)
    RelativeLayout rlSignUp;
    @BindView(R.id.tvSignIn)
    TextView tvSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_point_sign_up);
        ButterKnife.bind(this);
        // Passes an empty title, the theme's munchViewBackground colour and View.GONE to
        // setToolbar; what each one controls is decided by BaseActivity.
        setToolbar("", MyUtils.getColorAttr(this, R.attr.munchViewBackground), View.GONE);

        ClickGuard.guard(rlGoogle, rlFacebook, rlSignUp, tvSignIn);
    }


    /**
     * Delegates to openSignInDialog, so LoginActivity is launched from one place.
     */
    public void onSignIn(View view) {
        openSignInDialog();
    }

    public void onSignUp(View view) {
        Bundle bundle = new Bundle();
        // Sends fromCart as false, the same extra that openSignInDialog sends to LoginActivity.
        bundle.putBoolean("fromCart", false);
        MyUtils.startActivity(RegisterActivity.class, bundle);
    }

    /**
     * Starts LoginActivity as a new screen rather than showing a dialog; this activity stays
     * underneath it on the back stack.
     */
    public void openSignInDialog() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromCart", false);
        MyUtils.startActivity(LoginActivity.class, bundle);
    }

    public void onFacebook(View view) {
    }

    public void onGoogle(View view) {
    }


}
