/*
 * Pairs the registration screen with its presenter. The presenter drives progress and messages
 * through the base view methods and calls openMainPage on success. The activity calls the
 * presenter's validators and signUp.
 */
package com.soltatix.orderingapplib.ui.useroperations.register;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.ui.base.BaseContract;

public interface RegisterContract {
    interface View extends BaseContract.View {
        void openMainPage();
    }

    interface Presenter {
        /**
         * isNewsletter carries the newsletter choice and is sent as the "newsletter" parameter.
         */
        void signUp(String email, String password, String fullName, String phoneNumber, boolean isNewsletter);

        /**
         * Each validate method reads its field, sets or clears the error on the given layout, and
         * returns whether the value passed.
         */
        boolean validateEmail(EditText etEmail, TextInputLayout inputEmail);

        boolean isValidEmail(String email);

        boolean validatePassword(EditText etPassword, TextInputLayout inputPassword);

        boolean validateFullName(EditText etFullName, TextInputLayout inputFullName);

        boolean validatePhone(EditText etPhone, TextInputLayout inputPhone);

        boolean validateTwoPassword(EditText etPassword, TextInputLayout inputPassword, EditText etConfirmPassword, TextInputLayout inputConfirmPassword);
    }
}
