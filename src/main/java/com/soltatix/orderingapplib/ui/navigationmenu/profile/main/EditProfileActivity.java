/*
 * Lets the customer edit their full name, phone number and avatar, then posts the changes to
 * /customer/update. onCreate fills the fields from Constant.CUSTOMER, locks the email field and
 * presets the country picker. onChangeImage picks a random avatar, held in imageIndex.
 * onSaveChange validates the name and phone, stores imageIndex in shared preferences and calls
 * editProfile. A success reply from editProfile replaces Constant.CUSTOMER and closes the screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.soltatix.orderingapplib.data.response.LoginResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;
import com.rilixtech.CountryCodePicker;

import java.net.HttpURLConnection;
import java.util.Random;

import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity {

    @BindView(R.id.etFullName)
    EditText etFullName;
    @BindView(R.id.inputFullName)
    TextInputLayout inputFullName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.inputEmail)
    TextInputLayout inputEmail;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.ivPerson)
    ImageView ivPerson;
    @BindView(R.id.tvSaveChange)
    TextView tvSaveChange;
    /**
     * Index into Constant.personImages for the avatar shown. It is loaded from preferences under
     * IMAGE_INDEX and changed by onChangeImage.
     */
    int imageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.edit_profile));

        etEmail.setText(Constant.CUSTOMER.getEmail());
        etFullName.setText(Constant.CUSTOMER.getFullName());
        etPhoneNumber.setText(Constant.CUSTOMER.getPhoneSingle());
        // Together these three calls keep the email visible but neither editable nor focusable.
        etEmail.setFocusableInTouchMode(false);
        etEmail.setFocusable(false);
        etEmail.setClickable(false);
        // Only the name gets a live watcher; the phone is checked through the picker on save.
        etFullName.addTextChangedListener(new MyTextWatcher(etFullName));

        // registerPhoneNumberTextView runs before the parse, so the picker is tied to the phone
        // field even when the stored country code is not a number. In that case Integer.parseInt
        // throws NumberFormatException (also for null), which is logged, and
        // setCountryForPhoneCode is skipped.
        try {
            ccp.registerPhoneNumberTextView(etPhoneNumber);
            ccp.setCountryForPhoneCode(Integer.parseInt(Constant.CUSTOMER.getCountryCode()));

        } catch (NumberFormatException er) {
            er.printStackTrace();
        }

        // Default 0, so a first visit shows the first avatar.
        imageIndex = SharedPrefUtil.getInstance().getValue("IMAGE_INDEX", 0);
        ivPerson.setImageResource(Constant.personImages[imageIndex]);

        ClickGuard.guard(tvSaveChange);
    }

    /**
     * The name is checked first, then ccp.isValid() for the number in the registered field. The
     * avatar index is saved before the request, so it persists even if the server rejects the
     * update. The phone sent is the code with a plus followed by the trimmed number; for example
     * "+1" and "5551234567" give "+15551234567".
     */
    public void onSaveChange(View view) {

        MyUtils.hideSoftKeyboard(this);
        if (!validateFullName(etFullName, inputFullName)) {
            return;
        }
        if (!ccp.isValid()) {
            showMessage(getString(R.string.pleasesetcorrectphonenumber),
                    ContextCompat.getColor(this, R.color.munchRed));
            return;
        }

        SharedPrefUtil.getInstance().setValue("IMAGE_INDEX", imageIndex);
        editProfile(etFullName.getText().toString().trim(), ccp.getSelectedCountryCodeWithPlus() + etPhoneNumber.getText().toString().trim());

    }

    /**
     * Splits the name with MyUtils.seperateFullName and sends index 0 as first_name and index 1 as
     * last_name, so that helper must return at least two elements. A meta code of 200 stores the
     * returned customer and finishes. Any other code shows the message in munchErrorColor. Errors
     * show MetaResponse's message in munchRed.
     */
    public void editProfile(String fulname, String phone) {
        showTabProgress();
        String[] sepFullName = MyUtils.seperateFullName(fulname);
        AndroidNetworking.post(Constant.BASE_URL + "/customer/update")
                .setTag("Update Profile")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addBodyParameter("customer_token", Constant.CUSTOMER.getCustomerToken())
                .addBodyParameter("first_name", sepFullName[0])
                .addBodyParameter("last_name", sepFullName[1])
                .addBodyParameter("default_phone", phone)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideTabProgress();
                        Gson gson = new Gson();
                        LoginResponse loginResponse = gson.fromJson(response.toString(), LoginResponse.class);
                        if (loginResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                            Constant.CUSTOMER = loginResponse.getCustomer();
                            showMessage(loginResponse.getMeta().getMessage(), ContextCompat.getColor(EditProfileActivity.this, R.color.munchSecondary));
                            finish();
                        } else {
                            showMessage(loginResponse.getMeta().getMessage(), ContextCompat.getColor(EditProfileActivity.this, R.color.munchErrorColor));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideTabProgress();
                        showMessage(MetaResponse.messageOf(EditProfileActivity.this, anError.getErrorBody()),
                                ContextCompat.getColor(EditProfileActivity.this, R.color.munchRed));
                    }
                });
    }

    /**
     * rand.nextInt(11) yields 0 to 10, so Constant.personImages must hold at least 11 entries. The
     * choice lives only in imageIndex until onSaveChange stores it.
     */
    public void onChangeImage(View view) {
        Random rand = new Random();
        int n = 11;

        imageIndex = rand.nextInt(n);
        ivPerson.setImageResource(Constant.personImages[imageIndex]);
    }


    /**
     * Requires at least two parts after trimming and splitting on single spaces. "first" gives 1
     * part and fails; "first last" gives 2 and passes. Each single space counts, so "a  b" gives 3
     * parts, one of them empty. An empty string splits into one empty part and fails.
     */
    public boolean validateFullName(EditText editText, TextInputLayout inputLayout) {
        String fname = editText.getText().toString().trim();
        int arrayFullName = 0;
        try {
            arrayFullName = fname.split(" ").length;
        } catch (Exception es) {
            es.printStackTrace();
        }
        if (fname.isEmpty() || arrayFullName < 2) {
            inputLayout.setError(getString(R.string.err_msg_fullname));
            editText.requestFocus();
            return false;
        }

        inputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Passes when the trimmed text has at least 10 characters; otherwise it shows err_msg_phones
     * and focuses the field.
     */
    public boolean validatePhone(EditText editText, TextInputLayout inputLayout) {
        String val = editText.getText().toString().trim();

        if (val.isEmpty() || val.length() < 10) {
            inputLayout.setError(getString(R.string.err_msg_phones));
            editText.requestFocus();
            return false;
        }
        inputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Reruns the full-name check after every edit of the field it was made for; any id other than
     * etFullName is ignored.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etFullName:
                    validateFullName(etFullName, inputFullName);
                    break;
            }
        }
    }
}
