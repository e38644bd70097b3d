/*
 * Collects and validates the checkout customer's full name, email and phone, then stores them on
 * the shared order in MenuPresenter.newOrder. onCreate fills the fields from that order, and for
 * guests on delivery orders it takes the phone from the delivery address. Text watchers re-run
 * validation while the user types. onSave validates the fields, then either writes the details
 * straight onto the order or, when Constant.CUSTOMER is set, first posts them through editProfile
 * and writes them only after a successful reply. Both paths call CartActivity.cartCallback, when
 * it is set, so the cart refreshes its checkout values, and then close the screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.R2;
import com.soltatix.orderingapplib.data.response.LoginResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;
import com.rilixtech.CountryCodePicker;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class CustomerInfoActivity extends BaseActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate through the generated binding
     * class, and they stay null until then.
     */
    @BindView(R2.id.etFullName)
    EditText etFullName;
    @BindView(R2.id.inputFullName)
    TextInputLayout inputFullName;
    @BindView(R2.id.etEmail)
    EditText etEmail;
    @BindView(R2.id.inputEmail)
    TextInputLayout inputEmail;
    @BindView(R2.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R2.id.ccp)
    CountryCodePicker ccp;
    @BindView(R2.id.tvSave)
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        setToolbar(getString(R.string.customerinfo));



        // The watchers are attached before the prefill below, so the setText calls there already
        // trigger validation, and with it error text and focus changes.
        etEmail.addTextChangedListener(new MyTextWatcher(etEmail));
        etFullName.addTextChangedListener(new MyTextWatcher(etFullName));

        // Prefills only when a first name is stored. The name is rejoined with a space so it
        // passes validateFullName's two-part check, e.g. "Ann" and "Lee" give "Ann Lee".
        if (!MenuPresenter.newOrder.getCustomerDetail().getFirstName().equals("")) {
            etFullName.setText(MenuPresenter.newOrder.getCustomerDetail().getFirstName() + " " + MenuPresenter.newOrder.getCustomerDetail().getLastName());
            etEmail.setText(MenuPresenter.newOrder.getCustomerDetail().getEmail());
            etPhoneNumber.setText(MenuPresenter.newOrder.getCustomerDetail().getPhoneSingle());
            // Integer.parseInt needs the stored country code to hold digits only, e.g. "44".
            ccp.setCountryForPhoneCode(Integer.parseInt(MenuPresenter.newOrder.getCustomerDetail().getCountryCode()));
        }


        // Runs after the prefill above, so for a guest on a delivery order the address phone and
        // country replace the customer's.
        if (!SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
            if (MenuPresenter.newOrder.getType().equals("delivery")) {

                etPhoneNumber.setText(MenuPresenter.newOrder.getAddress().getPhoneSingle());
                ccp.setCountryForPhoneCode(Integer.parseInt(MenuPresenter.newOrder.getAddress().getCountryCode()));

            }

        }

        // A logged-in customer's email cannot be edited here; editProfile does not send an email
        // field.
        if (Constant.CUSTOMER != null) {
            etEmail.setFocusableInTouchMode(false);
            etEmail.setFocusable(false);
            etEmail.setClickable(false);
        }

        // Links the picker to the phone field, so ccp.isValid() in onSave checks the number typed
        // there against the selected country.
        ccp.registerPhoneNumberTextView(etPhoneNumber);

        ClickGuard.guard(tvSave);

    }

    /**
     * Runs the checks in order: name, then email, then phone. The first failure shows its error
     * and stops.
     */
    public void onSave(View view) {
        MyUtils.hideSoftKeyboard(CustomerInfoActivity.this);
        if (!validateFullName(etFullName, inputFullName)) {
            return;
        }
        if (!validateEmail(etEmail, inputEmail)) {
            return;
        }
        if (!ccp.isValid()) {
            showMessage(getString(R.string.pleasesetcorrectphonenumber), ContextCompat.getColor(this, R.color.munchRed));
            return;
        }

        String sEmail = etEmail.getText().toString().trim();
        String sFullName = etFullName.getText().toString().trim();
        // Stores the phone with its dialling prefix, e.g. "+1" and "5551234567" give
        // "+15551234567".
        String sPhoneNumber = ccp.getSelectedCountryCodeWithPlus() + etPhoneNumber.getText().toString().trim();

        String[] name = MyUtils.seperateFullName(sFullName);

        // A logged-in customer's change goes to the server first; a guest's change only updates
        // the local order.
        if (Constant.CUSTOMER != null) {

            editProfile(sEmail, sFullName, sPhoneNumber);

        } else {

            MenuPresenter.newOrder.getCustomerDetail().setFirstName(name[0]);
            MenuPresenter.newOrder.getCustomerDetail().setLastName(name[1]);
            MenuPresenter.newOrder.getCustomerDetail().setEmail(sEmail);
            MenuPresenter.newOrder.getCustomerDetail().setPhone(sPhoneNumber);

            if (CartActivity.cartCallback != null) {
                CartActivity.cartCallback.updateCheckOutValues();
            }
            finish();
        }

    }

    /**
     * Shows progress and posts the token, the split name and the phone. On success it mirrors
     * onSave's guest branch: it updates the order, notifies the cart and finishes. On failure the
     * screen stays open with a message.
     */
    public void editProfile(String sEmail, String sFullName, String sPhoneNumber) {
        showTabProgress();
        String[] sName = MyUtils.seperateFullName(sFullName);
        AndroidNetworking.post(Constant.BASE_URL + "/customer/update")
                .setTag("Update Profile")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addBodyParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                .addBodyParameter("first_name", sName[0])
                .addBodyParameter("last_name", sName[1])
                .addBodyParameter("default_phone", sPhoneNumber)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideTabProgress();
                        LoginResponse loginResponse = new Gson().fromJson(response.toString(), LoginResponse.class);
                        // Success is read from the meta code in the JSON body. Any code other than
                        // 200 shows the server's message and keeps the screen open.
                        if (loginResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            // Replaces the global customer with the server's copy before the order
                            // is updated.
                            Constant.CUSTOMER = loginResponse.getCustomer();

                            MenuPresenter.newOrder.getCustomerDetail().setFirstName(sName[0]);
                            MenuPresenter.newOrder.getCustomerDetail().setLastName(sName[1]);
                            MenuPresenter.newOrder.getCustomerDetail().setEmail(sEmail);
                            MenuPresenter.newOrder.getCustomerDetail().setPhone(sPhoneNumber);

                            if (CartActivity.cartCallback != null) {
                                CartActivity.cartCallback.updateCheckOutValues();
                            }
                            finish();


                        } else {
                            showMessage(loginResponse.getMeta().getMessage(), ContextCompat.getColor(CustomerInfoActivity.this, R.color.munchErrorColor));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideTabProgress();
                        // Network and HTTP failures land here, and MetaResponse.messageOf turns
                        // the error body into the text shown.
                        showMessage(MetaResponse.messageOf(CustomerInfoActivity.this, anError.getErrorBody()), ContextCompat.getColor(CustomerInfoActivity.this, R.color.munchRed));
                    }
                });
    }

    /**
     * Trims the input first. Empty or malformed addresses set the error and take focus; valid ones
     * clear the error state.
     */
    public boolean validateEmail(EditText etEmail, TextInputLayout inputEmail) {
        String email = etEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            inputEmail.setError(getString(R.string.err_msg_email));
            etEmail.requestFocus();
            return false;
        } else {
            inputEmail.setErrorEnabled(false);
        }

        return true;
    }

    public boolean isValidEmail(String email) {
        return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    /**
     * Needs at least two space-separated parts after trimming. "Ann Lee" gives 2 and passes, "Ann"
     * gives 1 and fails.
     */
    public boolean validateFullName(EditText etFullName, TextInputLayout inputFullName) {
        String fullName = etFullName.getText().toString().trim();
        int length = 0;
        try {
            length = fullName.split(" ").length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fullName.isEmpty() || length < 2) {
            inputFullName.setError(getString(R.string.err_msg_fullname));
            etFullName.requestFocus();
            return false;
        } else {
            inputFullName.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Needs at least 10 characters after trimming, so "555123456" (9) fails.
     */
    public boolean validatePhone(EditText etPhone, TextInputLayout inputPhone) {
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty() || phone.length() < 10) {
            inputPhone.setError(getString(R.string.err_msg_phones));
            etPhone.requestFocus();
            return false;
        } else {
            inputPhone.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Re-validates its field after every edit, so errors appear and clear live. It picks the check
     * by the view's id.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int id = view.getId();
            if (id == R.id.etFullName) {
                validateFullName(etFullName, inputFullName);
            } else if (id == R.id.etEmail) {
                validateEmail(etEmail, inputEmail);
            }
        }
    }

}
