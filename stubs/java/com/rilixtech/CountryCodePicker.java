/*
 * Stand-in for the CountryCodePicker view of com.rilixtech (the real library is not served here).
 * It shows the selected country's calling code ("+1" by default, the US), formats a registered
 * phone field as the user types and checks it with libphonenumber. There is no country list to
 * pick from: the country is set in code with setCountryForPhoneCode. XML attributes are ignored.
 */
package com.rilixtech;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class CountryCodePicker extends TextView {

    private static final String UNKNOWN_REGION = "ZZ";

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private int countryCode = 1;
    private String regionCode = "US";
    private TextView phoneNumberView;
    private boolean formatting;
    private int deletedSeparatorAt = -1;

    private final TextWatcher formatter = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A backspace over a separator such as ")" or "-" also removes the digit before it;
            // otherwise reformatting would put the separator straight back.
            boolean separatorDeleted = !formatting && count == 1 && after == 0
                    && !Character.isDigit(s.charAt(start));
            deletedSeparatorAt = separatorDeleted ? start : -1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            if (deletedSeparatorAt >= 0) {
                int digitAt = deletedSeparatorAt - 1;
                while (digitAt >= 0 && !Character.isDigit(s.charAt(digitAt))) {
                    digitAt--;
                }
                deletedSeparatorAt = -1;
                if (digitAt >= 0) {
                    formatting = true;
                    try {
                        s.delete(digitAt, digitAt + 1);
                    } finally {
                        formatting = false;
                    }
                }
            }
            format(s);
        }
    };

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        showCountryCode();
    }

    /**
     * Links the phone field: it is formatted for the selected country from now on (its current
     * text too, e.g. "2015550123" becomes "(201) 555-0123"), and isValid() checks it.
     */
    public void registerPhoneNumberTextView(TextView textView) {
        if (phoneNumberView != null) {
            phoneNumberView.removeTextChangedListener(formatter);
        }
        phoneNumberView = textView;
        if (textView != null) {
            textView.addTextChangedListener(formatter);
            reformatPhoneNumber();
        }
    }

    /** Selects the country with this calling code; an unknown code leaves the selection as it was. */
    public void setCountryForPhoneCode(int phoneCode) {
        String region = phoneUtil.getRegionCodeForCountryCode(phoneCode);
        if (UNKNOWN_REGION.equals(region)) {
            return;
        }
        countryCode = phoneCode;
        regionCode = region;
        showCountryCode();
        reformatPhoneNumber();
    }

    /** The selected calling code with a plus, e.g. "+1". */
    public String getSelectedCountryCodeWithPlus() {
        return "+" + countryCode;
    }

    /**
     * True when the registered field holds a valid number of the selected calling code, read as a
     * national number of the selected country (e.g. "(201) 555-0123" for +1). False without a field.
     */
    public boolean isValid() {
        if (phoneNumberView == null) {
            return false;
        }
        String digits = digitsOf(phoneNumberView.getText());
        if (digits.isEmpty()) {
            return false;
        }
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(digits, regionCode);
            return number.getCountryCode() == countryCode && phoneUtil.isValidNumber(number);
        } catch (NumberParseException e) {
            return false;
        }
    }

    private void showCountryCode() {
        setText(getSelectedCountryCodeWithPlus());
    }

    private void reformatPhoneNumber() {
        if (phoneNumberView != null && phoneNumberView.getEditableText() != null) {
            format(phoneNumberView.getEditableText());
        }
    }

    /** Rewrites the text as the selected country formats it, keeping the cursor after the same digit. */
    private void format(Editable s) {
        String text = s.toString();
        int cursor = Selection.getSelectionEnd(s);
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        int digitsBeforeCursor = digitsOf(text.substring(0, cursor)).length();

        AsYouTypeFormatter asYouType = phoneUtil.getAsYouTypeFormatter(regionCode);
        String formatted = "";
        for (char c : digitsOf(text).toCharArray()) {
            formatted = asYouType.inputDigit(c);
        }
        if (formatted.equals(text)) {
            return;
        }

        formatting = true;
        try {
            s.replace(0, s.length(), formatted);
            int position = 0;
            int seen = 0;
            while (position < formatted.length() && seen < digitsBeforeCursor) {
                if (Character.isDigit(formatted.charAt(position))) {
                    seen++;
                }
                position++;
            }
            Selection.setSelection(s, position);
        } finally {
            formatting = false;
        }
    }

    private static String digitsOf(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
