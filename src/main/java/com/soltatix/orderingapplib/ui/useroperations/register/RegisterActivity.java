/*
 * Collects email, password, confirmation, full name, phone and a newsletter choice for account
 * registration. Each text field is checked through RegisterPresenter as the user types, and all
 * fields are checked again in order on submit before the trimmed values go to the presenter's
 * signUp. After a successful registration the presenter calls back openMainPage. If the screen was
 * opened with the fromCart extra, openMainPage first copies the new customer into the pending
 * order, then the screen finishes. The isShow flag keeps both password fields masked or shown
 * together.
 */
package com.soltatix.orderingapplib.ui.useroperations.register;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.settings.WebViewActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.RightDrawableOnTouchListener;
import com.rilixtech.CountryCodePicker;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.etFullName)
    EditText etFullName;
    @BindView(R.id.inputEmail)
    TextInputLayout inputEmail;
    @BindView(R.id.inputPassword)
    TextInputLayout inputPassword;
    @BindView(R.id.inputConfirmPassword)
    TextInputLayout inputConfirmPassword;
    @BindView(R.id.inputFullName)
    TextInputLayout inputFullName;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.switchNewsLetter)
    Switch switchNewsLetter;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.tvCreateAccount)
    TextView tvCreateAccount;
    @BindView(R.id.tvTerms)
    TextView tvTerms;

    /**
     * Created in onCreate after the views are bound. The text watchers and onRegister call into it
     * for every check and for the sign-up request.
     */
    RegisterPresenter presenter;

    /**
     * Mirrors the newsletter switch through its change listener and is passed unchanged to signUp.
     */
    boolean isNewsletter = false;
    /**
     * Read from the launching intent's "fromCart" extra. When true, openMainPage fills the current
     * order's customer details before finishing.
     */
    boolean fromCart = false;
    /**
     * True while both passwords are shown as plain text. Only setVisibilityPassword flips it.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // getExtras() must return a bundle here, so any caller has to start this screen with
        // extras attached.
        fromCart = getIntent().getExtras().getBoolean("fromCart", false);
        setToolbar("", MyUtils.getColorAttr(RegisterActivity.this, R.attr.munchViewBackground), View.GONE);

        // Each watcher re-runs the matching presenter check after every edit, so errors appear and
        // clear while typing. The check that the two passwords match runs only in onRegister.
        etEmail.addTextChangedListener(new MyTextWatcher(etEmail));
        etPassword.addTextChangedListener(new MyTextWatcher(etPassword));
        etConfirmPassword.addTextChangedListener(new MyTextWatcher(etConfirmPassword));
        etFullName.addTextChangedListener(new MyTextWatcher(etFullName));

        // Links the phone field to the picker, so that ccp.isValid() in onRegister checks the
        // number typed there.
        ccp.registerPhoneNumberTextView(etPhoneNumber);

        switchNewsLetter.setOnCheckedChangeListener((compoundButton, b) -> this.isNewsletter = b);

        Typeface tf = ResourcesCompat.getFont(OrderingApplication.getAppContext(), R.font.nunito);
        etPassword.setTypeface(tf);
        inputPassword.setTypeface(tf);
        etConfirmPassword.setTypeface(tf);
        inputConfirmPassword.setTypeface(tf);
        switchNewsLetter.setTypeface(tf);

        // Receives this activity twice: once as the view callback for progress, messages and
        // navigation, and once as the Context used for strings and colours.
        presenter = new RegisterPresenter(this, RegisterActivity.this);
        // Touching the right-hand drawable of either password field toggles both fields through
        // setVisibilityPassword.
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
        ClickGuard.guard(tvCreateAccount, tvTerms);
    }

    /**
     * Flips isShow and updates both fields together. The shown state uses the ic_visibility icon
     * with HideReturnsTransformationMethod, so characters are plain. The hidden state uses
     * ic_visibility_off with PasswordTransformationMethod, so characters are masked. Because
     * isShow starts false, the first tap reveals both fields.
     */
    public void setVisibilityPassword() {
        if (isShow) {
            isShow = false;
            etPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off, 0);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off, 0);
            etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            isShow = true;
            etPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility, 0);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility, 0);
            etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * RegisterPresenter calls this only after a success reply, by which point Constant.CUSTOMER
     * already holds the new customer.
     */
    @Override
    public void openMainPage() {
        if (fromCart) {
            // Copies name, email and default phone into MenuPresenter.newOrder, so the order being
            // placed carries the just-registered customer.
            MenuPresenter.newOrder.getCustomerDetail().setFirstName(Constant.CUSTOMER.getFirstName());
            MenuPresenter.newOrder.getCustomerDetail().setLastName(Constant.CUSTOMER.getLastName());
            MenuPresenter.newOrder.getCustomerDetail().setEmail(Constant.CUSTOMER.getEmail());
            MenuPresenter.newOrder.getCustomerDetail().setPhone(Constant.CUSTOMER.getDefaultPhone());
        }
        finish();
    }

    /**
     * Checks run in a fixed order and the method returns at the first failure, so only that field
     * shows its error and takes focus. Each password passes the length check before the two are
     * compared. Nothing is sent unless every check and ccp.isValid() succeed.
     */
    public void onRegister(View view) {
        MyUtils.hideSoftKeyboard(this);
        if (!presenter.validateEmail(etEmail, inputEmail)) return;
        if (!presenter.validatePassword(etPassword, inputPassword)) return;
        if (!presenter.validatePassword(etConfirmPassword, inputConfirmPassword)) return;
        if (!presenter.validateTwoPassword(etPassword, inputPassword, etConfirmPassword, inputConfirmPassword))  return;
        if (!presenter.validateFullName(etFullName, inputFullName)) return;
        if (!ccp.isValid()) {
            showMessage("Please set correct phone number", ContextCompat.getColor(RegisterActivity.this, R.color.munchRed));
            return;
        }
        // All values are trimmed, matching the trimmed text the validators checked.
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String fullName = etFullName.getText().toString().trim();
        // The picker's country code with its plus sign is prepended to the trimmed number, for
        // example "+44" and "7700900123" give "+447700900123".
        String phone = ccp.getSelectedCountryCodeWithPlus() + etPhoneNumber.getText().toString().trim();

        presenter.signUp(email, password, fullName, phone, isNewsletter);
    }

    /**
     * Opens WebViewActivity with the terms title under "title" and the restaurant's terms HTML
     * under "html".
     */
    public void onTermsConditions(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.terms_conditons));
        bundle.putString("html", Constant.restaurantContentData.getTerm());
        MyUtils.startActivity(WebViewActivity.class, bundle);
    }

    /**
     * Keeps the field it was attached to, so afterTextChanged can pick the matching validator by
     * view id.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        /**
         * Only this callback acts. Ids not listed fall to default and do nothing. The validators'
         * return values are ignored here, because what matters is their side effect of setting or
         * clearing the layout error.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etEmail:
                    presenter.validateEmail(etEmail, inputEmail);
                    break;
                case R.id.etPassword:
                    presenter.validatePassword(etPassword, inputPassword);
                    break;
                case R.id.etConfirmPassword:
                    presenter.validatePassword(etConfirmPassword, inputConfirmPassword);
                    break;
                case R.id.etFullName:
                    presenter.validateFullName(etFullName, inputFullName);
                    break;
                default:
                    break;
            }
        }
    }
}
