/*
 * Shows the signed-in customer's profile screen: the name, avatar, loyalty balance and order count
 * come from the shared Constant state, and its rows open the address, payment, password, order
 * history, loyalty and edit screens. onCreate inflates the layout, binds the views and guards the
 * tappable ones. onResume reads the customer and restaurant settings again each time the screen
 * returns, so changes made on the opened screens appear. Logout clears the stored login, the
 * in-memory customer and the cart, then closes the screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint.LoyaltyPointActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.orderhistory.OrderHistoryActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.main.AddressActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.main.PaymentActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.tvOrderHistoryCount)
    TextView tvOrderHistoryCount;
    @BindView(R.id.tvLoyaltyPoint)
    TextView tvLoyaltyPoint;
    @BindView(R.id.ivPicture)
    ImageView ivPicture;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvShowLoyaltyPoints)
    TextView tvShowLoyaltyPoints;
    @BindView(R.id.tvShowOrderHistory)
    TextView tvShowOrderHistory;
    @BindView(R.id.tvEditProfile)
    TextView tvEditProfile;
    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;
    @BindView(R.id.rlPayment)
    RelativeLayout rlPayment;
    @BindView(R.id.rlChangePassword)
    RelativeLayout rlChangePassword;
    @BindView(R.id.tvLogOut)
    TextView tvLogOut;
    /**
     * Container for the loyalty figures; onResume shows or hides it from the restaurant's loyalty
     * setting.
     */
    @BindView(R.id.layoutLoyaltyPoints)
    LinearLayout layoutLoyaltyPoints;
    /**
     * Divider that goes with the payment row; every visibility change to rlPayment is paired with
     * the same change here.
     */
    @BindView(R.id.viewPayment)
    View viewPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_main);
        // Binding must follow setContentView because it looks views up in the inflated layout;
        // every @BindView field is null before this line.
        ButterKnife.bind(this);
        setToolbar(getString(R.string.profile));
        // These seven views are passed to ClickGuard together; a new tappable view has to be added
        // here to get the same treatment.
        ClickGuard.guard(tvShowLoyaltyPoints, tvShowOrderHistory, tvEditProfile, rlAddress, rlPayment, rlChangePassword, tvLogOut);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the exact value 1 turns loyalty on; 0 or any other number hides the section with
        // GONE, so it takes no space.
        if (Constant.restaurantDetails.getData().getSettings().getLoyaltyPoint() == 1)
            layoutLoyaltyPoints.setVisibility(View.VISIBLE);
        else
            layoutLoyaltyPoints.setVisibility(View.GONE);

        // An exception anywhere in this block is printed and skips the remaining lines, leaving
        // those views with their earlier or layout text. Examples are a null customer or loyalty
        // object, or a stored index past the end of personImages.
        try {
            tvName.setText(Constant.CUSTOMER.getFullName());
            // The loyalty amount goes through the price formatter, so it reads like a money value.
            tvLoyaltyPoint.setText(MyUtils.getFormattedPrice(Constant.CUSTOMER.getLoyalty().getAmount()));
            tvOrderHistoryCount.setText(String.valueOf(Constant.CUSTOMER.getNumOrder()));

            // The saved avatar index defaults to 0 when nothing is stored, which picks the first
            // entry of personImages.
            int position = SharedPrefUtil.getInstance().getValue("IMAGE_INDEX", 0);
            ivPicture.setImageResource(Constant.personImages[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The payment row and its divider show unless either check hides them, so a setting
        // turned back on shows them again on the next resume.
        rlPayment.setVisibility(View.VISIBLE);
        viewPayment.setVisibility(View.VISIBLE);
        // The "velocity" gateway hides the row; the comparison is exact and case-sensitive.
        if (Constant.restaurantDetails.getData().getSettings().getPaymentGateway().equals("velocity")) {
            rlPayment.setVisibility(View.GONE);
            viewPayment.setVisibility(View.GONE);
        }

        // When card payment is turned off the row is also hidden, whatever the gateway is.
        if (!Constant.restaurantDetails.getData().isCardPaymentEnabled()) {
            rlPayment.setVisibility(View.GONE);
            viewPayment.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a View so it matches an onClick handler's signature; the view itself is not used.
     */
    public void onAddress(View view) {
        MyUtils.startActivity(this, AddressActivity.class);
    }

    public void onChangePassword(View view) {
        MyUtils.startActivity(ChangePasswordActivity.class);
    }

    public void onPayment(View view) {
        MyUtils.startActivity(this, PaymentActivity.class);
    }

    /**
     * Asks for confirmation in a custom dialog before logging out; the cancel button or the back
     * key closes it and changes nothing.
     */
    public void onLogout(View view) {
        Dialog dialog = new Dialog(this);
        // A transparent window background lets the dialogue_info layout's own shape show in place
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must come before setContentView, because Android throws once the
        // dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_info);
        dialog.setCancelable(true);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvDesc = dialog.findViewById(R.id.tvDesc);
        TextView tvAction = dialog.findViewById(R.id.tvAction);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvTitle.setText(getString(R.string.log_out));
        tvDesc.setText(getString(R.string.areusurelogout));
        tvAction.setText(getString(R.string.logout));

        // Clears the login flag and token in preferences and the in-memory customer, so later
        // screens see a logged-out state.
        tvAction.setOnClickListener((View v) -> {
            dialog.dismiss();
            SharedPrefUtil.getInstance().setValue("IS_LOGIN", false);
            SharedPrefUtil.getInstance().setValue("CUSTOMER_TOKEN", "");
            Constant.CUSTOMER = null;
            // The cart is cleared through MenuActivity's static presenter. A failure here, for
            // example when that presenter is null, is only printed, so finish still runs.
            try {
                MenuActivity.presenter.clearCart();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes this screen and returns to the one beneath it in the back stack.
            finish();
        });
        tvCancel.setOnClickListener((View v) -> dialog.dismiss());
        ClickGuard.guard(tvAction, tvCancel);
        dialog.show();
    }

    public void onOrderHistory(View view) {
        MyUtils.startActivity(OrderHistoryActivity.class);
    }

    public void onLoyaltyPoint(View view) {
        MyUtils.startActivity(LoyaltyPointActivity.class);
    }

    public void onEditProfile(View view) {
        MyUtils.startActivity(EditProfileActivity.class);
    }
}
