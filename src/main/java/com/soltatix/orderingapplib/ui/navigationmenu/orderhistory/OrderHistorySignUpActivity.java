/*
 * Shows a sign-in and sign-up screen with a plain toolbar, and on request starts the login or
 * registration activity through MyUtils, each with fromCart set to false in the extras.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.useroperations.login.LoginActivity;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterActivity;
import com.soltatix.orderingapplib.utils.MyUtils;

public class OrderHistorySignUpActivity extends BaseActivity {

    @BindView(R.id.rlGoogle)
    RelativeLayout rlGoogle;
    @BindView(R.id.rlFacebook)
    RelativeLayout rlFacebook;
    @BindView(R.id.rlSignUp)
    RelativeLayout rlSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_sign_up);
        // ButterKnife.bind must follow setContentView, because the bound views are looked up in
        // the layout just set.
        ButterKnife.bind(this);
        setToolbar("", MyUtils.getColorAttr(this, R.attr.munchViewBackground), View.GONE);

    }

    /**
     * Takes a View so it can serve as a layout onClick handler. It only delegates to
     * openSignInDialog, which starts LoginActivity instead of showing a dialog.
     */
    public void onSignIn(View v) {
        openSignInDialog();
    }

    public void onSignUp(View v) {
        Bundle b = new Bundle();
        b.putBoolean("fromCart", false);
        MyUtils.startActivity(RegisterActivity.class, b);
    }

    public void openSignInDialog() {
        Bundle b = new Bundle();
        b.putBoolean("fromCart", false);
        MyUtils.startActivity(LoginActivity.class, b);
    }

}
