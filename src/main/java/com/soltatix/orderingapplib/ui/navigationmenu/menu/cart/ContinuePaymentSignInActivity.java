/*
 * Lets a shopper at checkout sign in, create an account or continue as a guest; each choice closes
 * this screen and opens the next one. The guest option is hidden when the restaurant settings turn
 * guest accounts off. The sign-in and registration screens receive fromCart set to true.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.CustomerInfoActivity;
import com.soltatix.orderingapplib.ui.useroperations.login.LoginActivity;
import com.soltatix.orderingapplib.ui.useroperations.register.RegisterActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

public class ContinuePaymentSignInActivity extends BaseActivity {

    @BindView(R.id.tvSignIn)
    TextView tvSignIn;
    @BindView(R.id.tvCreateAccount)
    TextView tvCreateAccount;
    @BindView(R.id.tvGuestAcount)
    TextView tvGuestAcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_payment_sign_in);
        ButterKnife.bind(this);
        setToolbar("", MyUtils.getColorAttr(this,R.attr.munchViewBackground), View.GONE);

        // A guestAccount setting of 0 hides the guest choice; any other value leaves it visible.
        if (Constant.restaurantDetails.getData().getSettings().getGuestAccount()==0){
            tvGuestAcount.setVisibility(View.GONE);
        }

        ClickGuard.guard(tvSignIn,tvCreateAccount,tvGuestAcount);
    }

    /**
     * The View parameter matches the signature Android requires for click handlers named in a
     * layout's onClick attribute.
     */
    public void onSignIn(View view) {
        openSignInDialog();
    }

    public void onSignUp(View view) {
        openSignUpDialog();
    }

    /**
     * Each handler calls finish before starting the next screen, so pressing back there does not
     * return here.
     */
    public void onGuestAcount(View view) {
        finish();
        MyUtils.startActivity(CustomerInfoActivity.class);
    }


    public void openSignInDialog() {

        finish();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromCart", true);

        MyUtils.startActivity(LoginActivity.class, bundle);
    }

    public void openSignUpDialog() {
        finish();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromCart", true);
        MyUtils.startActivity(RegisterActivity.class, bundle);
    }
}
