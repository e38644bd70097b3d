/*
 * Lets a signed-in customer change their password. Three fields are checked locally, then the old
 * and new passwords are posted to the server's /customer/password endpoint. Text watchers rerun
 * the length check on each edit. A tap on a field's right-hand icon switches masking for all three
 * fields together through the shared isShow flag. onChangePassword runs the checks in order and
 * calls changePassword only once every check passes. On success the reply replaces
 * Constant.CUSTOMER and closes the screen; otherwise the server's message is shown.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.response.LoginResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.RightDrawableOnTouchListener;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.inputOldPassword)
    TextInputLayout inputOldPassword;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.inputPassword)
    TextInputLayout inputPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.inputConfirmPassword)
    TextInputLayout inputConfirmPassword;
    @BindView(R.id.tvChangePassword)
    TextView tvChangePassword;
    /**
     * One flag for all three fields: true after setVisibilityPassword has switched them to plain
     * text, false after it has masked them again.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run after setContentView and before any bound field below is used, because it fills
        // the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
        setToolbar(getString(R.string.change_password_small));
        // Each watcher keeps its own field so afterTextChanged can tell which one to revalidate.
        etOldPassword.addTextChangedListener(new MyTextWatcher(etOldPassword));
        etPassword.addTextChangedListener(new MyTextWatcher(etPassword));
        etConfirmPassword.addTextChangedListener(new MyTextWatcher(etConfirmPassword));

        // The same font goes on each EditText and on its TextInputLayout, so the typed text, hint
        // and error text match.
        Typeface typeface = ResourcesCompat.getFont(OrderingApplication.getAppContext(), R.font.nunito);
        etPassword.setTypeface(typeface);
        inputPassword.setTypeface(typeface);
        etOldPassword.setTypeface(typeface);
        inputOldPassword.setTypeface(typeface);
        etConfirmPassword.setTypeface(typeface);
        inputConfirmPassword.setTypeface(typeface);

        // A tap on any of the three fields' icons calls the same toggle, which always updates all
        // three, so their masking never differs.
        etOldPassword.setOnTouchListener(new RightDrawableOnTouchListener(etPassword) {
            @Override
            public boolean onDrawableTouch(final MotionEvent event) {
                setVisibilityPassword();
                return false;
            }

        });

        etPassword.setOnTouchListener(new RightDrawableOnTouchListener(etPassword) {
            @Override
            public boolean onDrawableTouch(final MotionEvent event) {
                setVisibilityPassword();
                return false;
            }

        });

        etConfirmPassword.setOnTouchListener(new RightDrawableOnTouchListener(etPassword) {
            @Override
            public boolean onDrawableTouch(final MotionEvent event) {
                setVisibilityPassword();
                return false;
            }

        });

        ClickGuard.guard(tvChangePassword);
    }


    /**
     * Flips isShow, then sets every field to match it. When shown, each field gets the
     * ic_visibility icon and HideReturnsTransformationMethod, so text appears plain. When masked,
     * each gets ic_visibility_off and PasswordTransformationMethod. The icon goes in the
     * right-hand compound drawable slot, with no left, top or bottom drawable.
     */
    public void setVisibilityPassword() {
        if (isShow) {
            isShow = false;
            etOldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off, 0);
            etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off, 0);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off, 0);
            etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            isShow = true;
            etOldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility, 0);
            etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility, 0);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility, 0);
            etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Checks run in a fixed order: the lengths of the old, new and confirmation passwords, then
     * whether new equals confirmation. The first failure stops the rest, so one problem is flagged
     * per tap. The old password is never compared with the new one. Both values are trimmed before
     * sending, matching what the validators measured.
     */
    public void onChangePassword(View view) {
        // Hidden before validation, so the keyboard closes even when a check fails.
        MyUtils.hideSoftKeyboard(this);
        if (!validatePassword(etOldPassword, inputOldPassword)) {
            return;
        }
        if (!validatePassword(etPassword, inputPassword)) {
            return;
        }
        if (!validatePassword(etConfirmPassword, inputConfirmPassword)) {
            return;
        }
        if (!validateTwoPassword(etPassword, inputPassword, etConfirmPassword, inputConfirmPassword)) {
            return;
        }
        final String newPassword = etPassword.getText().toString().trim();
        final String oldPassword = etOldPassword.getText().toString().trim();
        changePassword(oldPassword, newPassword);

    }

    /**
     * Shows the progress indicator, and both callbacks hide it again. Success is judged by the
     * code inside the reply's meta object. A meta code of 200 stores the returned customer, shows
     * the message in munchSecondary and finishes. Any other code keeps the screen open and shows
     * the message in munchErrorColor.
     */
    public void changePassword(String oldPassword, String newPassword) {
        showTabProgress();
        // The body carries the customer token and both passwords as Base64 with the DEFAULT flag,
        // which breaks long output into lines and ends it with a newline. getBytes uses the
        // platform's default charset.
        AndroidNetworking.post(Constant.BASE_URL + "/customer/password")
                .setTag("Change Password")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addBodyParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                .addBodyParameter("old_password", Base64.encodeToString(oldPassword.getBytes(), Base64.DEFAULT))
                .addBodyParameter("new_password", Base64.encodeToString(newPassword.getBytes(), Base64.DEFAULT))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideTabProgress();
                        Gson gson = new Gson();
                        // The reply is read as a LoginResponse, whose meta supplies the code and
                        // message used below.
                        LoginResponse loginResponse = gson.fromJson(response.toString(), LoginResponse.class);
                        if (loginResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            // Replaces the globally held customer with the returned one, so later
                            // reads of Constant.CUSTOMER see the server's record.
                            Constant.CUSTOMER = loginResponse.getCustomer();
                            showMessage(loginResponse.getMeta().getMessage(), ContextCompat.getColor(ChangePasswordActivity.this, R.color.munchSecondary));
                            finish();
                        } else {
                            showMessage(loginResponse.getMeta().getMessage(), ContextCompat.getColor(ChangePasswordActivity.this, R.color.munchErrorColor));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The server's own message, or the general request error when the reply
                        // carries none.
                        hideTabProgress();
                        showMessage(MetaResponse.messageOf(ChangePasswordActivity.this, anError.getErrorBody()),
                                ContextCompat.getColor(ChangePasswordActivity.this, R.color.munchRed));
                    }
                });
    }


    /**
     * Passes when the trimmed text has at least 5 characters. For example, "abcd" (4) sets
     * err_msg_password and requests focus on the field, while "  abcde " trims to 5 and passes.
     * Surrounding spaces never count. On a pass, setErrorEnabled(false) removes any error shown
     * earlier.
     */
    public boolean validatePassword(EditText editText, TextInputLayout inputLayout) {
        String val = editText.getText().toString().trim();

        if (val.length() < 5) {
            inputLayout.setError(getString(R.string.err_msg_password));
            editText.requestFocus();
            return false;
        }
        inputLayout.setErrorEnabled(false);

        return true;
    }

    /**
     * Compares the two trimmed texts exactly, case included. On a mismatch both layouts show
     * enterpasswordsame, and focus is requested on et and then etNewPassword, so the second field
     * ends up focused. On a match both errors are cleared. Lengths are not checked here;
     * onChangePassword calls it only after each length check has passed.
     */
    public boolean validateTwoPassword(EditText et, TextInputLayout inputLayout, EditText etNewPassword, TextInputLayout inputLayoutNewPassword) {
        String etVal = et.getText().toString().trim();
        String etNewPasswordVal = etNewPassword.getText().toString().trim();

        if (!etVal.equals(etNewPasswordVal)) {
            inputLayout.setError(getString(R.string.enterpasswordsame));
            et.requestFocus();

            inputLayoutNewPassword.setError(getString(R.string.enterpasswordsame));
            etNewPassword.requestFocus();

            return false;
        }
        inputLayout.setErrorEnabled(false);
        inputLayoutNewPassword.setErrorEnabled(false);
        return true;
    }


    /**
     * Revalidates the length after every edit, so the error appears while a field has fewer than 5
     * characters and clears once it reaches 5. The switch matches the stored view's id; any other
     * id is ignored.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etPassword:
                    validatePassword(etPassword, inputPassword);
                    break;

                case R.id.etOldPassword:
                    validatePassword(etOldPassword, inputOldPassword);
                    break;
                case R.id.etConfirmPassword:
                    validatePassword(etConfirmPassword, inputConfirmPassword);
                    break;
            }
        }
    }
}
