/*
 * Validates registration fields and sends the sign-up request. Each validator reads an EditText;
 * on failure it sets an error and requests focus, on success it disables the error, and it returns
 * the result. signUp posts a form to the customer register endpoint. On a success code in the
 * reply's meta, it saves the login flag and customer token, sets Constant.CUSTOMER and calls
 * openMainPage. On any other code it hides the progress and shows the server message.
 */
package com.soltatix.orderingapplib.ui.useroperations.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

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
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * Receives progress, message and navigation calls. mContext supplies the strings and colours.
     */
    private final RegisterContract.View mView;

    private Context mContext;

    public RegisterPresenter(RegisterContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    @Override
    public void signUp(String email, String password, String fullName, String phoneNumber, boolean isNewsletter) {
        // The failure and error paths hide the progress again. On success the view's openMainPage
        // closes the screen instead.
        mView.showTabProgress();
        // nameParts[0] and nameParts[1] are both read. onRegister only gets here after
        // validateFullName has required at least two space-separated parts.
        String[] nameParts = MyUtils.seperateFullName(fullName);
        // Sent as a form body with the app's bearer token. newsletter is sent as the text of the
        // boolean, "true" or "false".
        AndroidNetworking.post(Constant.BASE_URL + "/customer/register")
                .setTag("Register")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addBodyParameter("email", email)
                .addBodyParameter("password", password)
                .addBodyParameter("first_name", nameParts[0])
                .addBodyParameter("last_name", nameParts[1])
                .addBodyParameter("default_phone", phoneNumber)
                .addBodyParameter("newsletter", String.valueOf(isNewsletter))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LoginResponse registerResponse = new Gson().fromJson(response.toString(), LoginResponse.class);
                        // Success is judged by the code inside the reply's meta object, not by the
                        // HTTP status. Any other code, such as 400, takes the else branch.
                        if (registerResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            SharedPrefUtil.getInstance().setValue("IS_LOGIN", true);
                            SharedPrefUtil.getInstance().setValue("CUSTOMER_TOKEN", registerResponse.getCustomer().getCustomerToken());
                            // CUSTOMER is set before openMainPage is called, because openMainPage
                            // reads it when the screen came from the cart.
                            Constant.CUSTOMER = registerResponse.getCustomer();
                            mView.showMessage(registerResponse.getMeta().getMessage(), ContextCompat.getColor(mContext, R.color.munchSecondary));
                            mView.openMainPage();
                        } else {
                            mView.hideTabProgress();
                            mView.showMessage(registerResponse.getMeta().getMessage(), ContextCompat.getColor(mContext, R.color.munchErrorColor));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The server's meta message, or the general request error when the reply
                        // carries none.
                        mView.hideTabProgress();
                        mView.showMessage(MetaResponse.messageOf(mContext, anError.getErrorBody()), ContextCompat.getColor(mContext, R.color.munchRed));
                    }
                });
    }

    /**
     * Surrounding spaces are trimmed before checking. Empty or pattern-failing input sets the
     * email error and moves focus to the field.
     */
    public boolean validateEmail(EditText etEmail, TextInputLayout inputLayoutEmail) {
        String email = etEmail.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError(mContext.getString(R.string.err_msg_email));
            etEmail.requestFocus();
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
            return true;
        }
    }

    public boolean isValidEmail(String email) {
        // Uses Android's Patterns.EMAIL_ADDRESS and requires the whole string to match.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Requires at least five characters after trimming: "abcd" fails and "abcde" passes.
     */
    public boolean validatePassword(EditText etPassword, TextInputLayout inputLayoutPassword) {
        if (etPassword.getText().toString().trim().length() < 5) {
            inputLayoutPassword.setError(mContext.getString(R.string.err_msg_password));
            etPassword.requestFocus();
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Compares the trimmed texts exactly. On a mismatch both layouts get the same error, and focus
     * ends on the confirmation field because it is the last to request it.
     */
    public boolean validateTwoPassword(EditText etPassword, TextInputLayout inputLayoutPassword, EditText etConfirmPassword, TextInputLayout inputLayoutConfirmPassword) {
        if (!etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            inputLayoutPassword.setError(mContext.getString(R.string.enterpasswordsame));
            etPassword.requestFocus();
            inputLayoutConfirmPassword.setError(mContext.getString(R.string.enterpasswordsame));
            etConfirmPassword.requestFocus();
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
            inputLayoutConfirmPassword.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Counts the pieces left after splitting on single spaces: "Ana" gives 1 and fails, while "Ana
     * Lee" gives 2 and passes. signUp relies on this to have both a first and a last name.
     */
    public boolean validateFullName(EditText etFullName, TextInputLayout inputFullName) {
        String name = etFullName.getText().toString().trim();
        int length = 0;
        try {
            length = name.split(" ").length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (name.isEmpty() || length < 2) {
            inputFullName.setError(mContext.getString(R.string.err_msg_fullname));
            etFullName.requestFocus();
            return false;
        } else {
            inputFullName.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Needs at least ten characters after trimming, so "123456789" fails.
     */
    public boolean validatePhone(EditText etPhone, TextInputLayout inputPhone) {
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty() || phone.length() < 10) {
            inputPhone.setError(mContext.getString(R.string.err_msg_phones));
            etPhone.requestFocus();
            return false;
        } else {
            inputPhone.setErrorEnabled(false);
            return true;
        }
    }
}
