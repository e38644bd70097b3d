/*
 * Screen for entering a new payment card or editing a saved one. It formats the number, expiry,
 * CVV and zip as the user types and validates them before handing the values to NewCardPresenter.
 * The intent's isEdit flag and card extra decide the mode. In edit mode the number field shows a
 * masked number ending in the last four digits and is locked, so brand-dependent rules read the
 * saved card's brand instead of typed digits. onSave runs the validators in order, copies the
 * cleaned values into the presenter's fields, then asks the presenter to add or update the card,
 * or, from checkout without saving, stores the card in the static tempNewOrderCard and closes.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.CreditCardType;
import com.soltatix.orderingapplib.data.addneworder.NewOrderCard;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment.AddPaymentActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;

public class NewCardActivity extends BaseActivity implements NewCardContract.View {
    /**
     * Set in onStart and cleared only in onDestroy, so it stays true while the activity is stopped
     * in the background.
     */
    public static boolean isOpen = false;
    private static final char CARD_NUMBER_DIVIDER = ' ';
    private static final int CARD_NUMBER_DIVIDER_MODULO = 5; // means divider position is every 5th symbol beginning with 1
    /**
     * isInputCorrect counts positions in the formatted text and takes the modulo value, while
     * concatString counts positions in the bare digit array and takes this value. Both put a space
     * after every fourth digit.
     */
    private static final int CARD_NUMBER_DIVIDER_POSITION = CARD_NUMBER_DIVIDER_MODULO - 1; // means divider position is every 4th symbol beginning with 0
    private static final int CARD_NUMBER_TOTAL_SYMBOLS = 19; // size of pattern 0000 0000 0000 0000 - 16 digits + 3 dividers
    private static final int CARD_NUMBER_TOTAL_DIGITS = 16; // max numbers of digits in pattern: 0000 x 4
    private static final int CARD_DATE_TOTAL_SYMBOLS = 5; // size of pattern MM/YY
    private static final int CARD_DATE_TOTAL_DIGITS = 4; // max numbers of digits in pattern: MM + YY
    private static final int CARD_DATE_DIVIDER_MODULO = 3; // means divider position is every 3rd symbol beginning with 1
    private static final int CARD_DATE_DIVIDER_POSITION = CARD_DATE_DIVIDER_MODULO - 1; // means divider position is every 2nd symbol beginning with 0
    private static final char CARD_DATE_DIVIDER = '/';
    private static final int ZIPCODE_TOTAL_SYMBOLS = 5; // number of digits in a ZIP code
    /**
     * The saved card read from the intent in edit mode; when adding a card it is never assigned
     * and stays null.
     */
    Card card;
    NewCardPresenter newCardPresenter;
    private int
            MY_SCAN_REQUEST_CODE = 9999;
    @BindView(R.id.etCardNumber)
    EditText etCardNumber;
    @BindView(R.id.etExp)
    EditText etExp;
    @BindView(R.id.etCvv)
    EditText etCvv;
    @BindView(R.id.etBillingZipCode)
    EditText etBillingZipCode;
    @BindView(R.id.switchSave)
    Switch switchSave;
    @BindView(R.id.inputExp)
    TextInputLayout inputExp;
    @BindView(R.id.inputCvv)
    TextInputLayout inputCvv;
    @BindView(R.id.inputBillingZipCode)
    TextInputLayout inputBillingZipCode;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.inputCardNumber)
    TextInputLayout inputCardNumber;
    /**
     * Static, so it outlives this activity. It holds the unsaved check-out card, and onSave reuses
     * its number and brand when that card is edited (the number field then holds a mask).
     */
    public static NewOrderCard tempNewOrderCard;
    boolean isFistSaveClicked = false;
    /**
     * Length of the number field after the last Amex pass. Comparing the current length with it
     * tells typing from deleting, so a space is appended only when the text grew.
     */
    int lastAmexLength = 0;
    /**
     * Set from the intent before any text is put into the fields, because the card-number watcher
     * checks it to leave the masked number alone.
     */
    boolean isEdit = false;
    /**
     * True when opened from checkout. Save then reads Done, and the card may be kept only in
     * tempNewOrderCard instead of being sent.
     */
    boolean isFromCheckOut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_card);
        ButterKnife.bind(this);
        newCardPresenter = new NewCardPresenter(this, this);
        // getExtras() is dereferenced, so the intent must carry extras. One assignment sets the
        // flag on both the presenter and this activity.
        newCardPresenter.isEdit = isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        isFromCheckOut = getIntent().getExtras().getBoolean("isFromCheckOut", false);

        if (isEdit) {
            setToolbar(getString(R.string.editcreditcard));
            // Edit mode requires the card extra, and its id tells the presenter which card to
            // update.
            card = (Card) getIntent().getSerializableExtra("card");
            newCardPresenter.cardId = card.getCardId();


        } else {
            setToolbar(getString(R.string.addnewcreditcard));
        }


        if (isEdit) {

            // The icon comes from the saved brand string because getCardType cannot classify the
            // masked number. An unrecognised brand gets the generic icon.
            if (card.getBrand().equals("Visa")) {
                etCardNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.visa), null, null, null);
            } else if (card.getBrand().equals("MasterCard")) {
                etCardNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.mastercard), null, null, null);

            } else if (card.getBrand().equals("American Express")) {
                etCardNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.american_express), null, null, null);

            } else if (card.getBrand().equals("Discover")) {
                etCardNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.discover), null, null, null);
            } else {
                etCardNumber.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.other_banks), null, null, null);

            }


            if (card.getBrand().equals("American Express")) {
                // The mask follows the brand's digit grouping, and Amex also switches the CVV hint
                // to four places. Setting this text fires onCardNumberTextChanged, which returns
                // at once because isEdit is already true, so the digit formatter never strips the
                // mask characters.
                etCardNumber.setText("････ ･･････ ･" + card.getLast4());
                etCvv.setHint("0000");

            } else {

                etCardNumber.setText("････ ････ ････ " + card.getLast4());
            }
            // All three calls together stop the field from taking focus or touches, so the mask
            // cannot be edited.
            etCardNumber.setFocusable(false);
            etCardNumber.setClickable(false);
            etCardNumber.setFocusableInTouchMode(false);
            // A year longer than two characters is cut to its third and fourth characters to fit
            // MM/YY, so "2027" gives "27". A shorter year is used as stored.
            if (card.getExpYear().length() > 2) {
                etExp.setText(card.getExpMonth() + "/" + String.valueOf(card.getExpYear()).substring(2, 4));
            } else {
                etExp.setText(card.getExpMonth() + "/" + card.getExpYear());
            }

            etBillingZipCode.setText(String.valueOf(card.getAddressZip()));
        }
        Typeface typeface = ResourcesCompat.getFont(OrderingApplication.getAppContext(), R.font.nunito);
        switchSave.setTypeface(typeface);

        if (isFromCheckOut) {
            tvSave.setText(getString(R.string.done));
        }
        // The save switch is shown only from checkout, when a customer is set and the restaurant's
        // payment gateway is not "velocity".
        if (Constant.CUSTOMER != null && isFromCheckOut && !Constant.restaurantDetails.getData().getSettings().getPaymentGateway().equals("velocity")) {
            switchSave.setVisibility(View.VISIBLE);

        } else {
            switchSave.setVisibility(View.GONE);
        }
        ClickGuard.guard(tvSave);
    }


    @Override
    protected void onStart() {
        super.onStart();
        isOpen = true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        isOpen = false;
    }

    @OnTextChanged(value = R.id.etCardNumber, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardNumberTextChanged(Editable editable) {

        // Edit mode shows a fixed mask, so no type detection or formatting is done.
        if (isEdit) {
            return;
        }
        CreditCardType creditCardType = getCardType(editable.toString());
        etCardNumber.setCompoundDrawablesWithIntrinsicBounds(creditCardType.drawable, null, null, null);

        if (creditCardType.cardType.equals("American Express")) {
            // Amex numbers are grouped 4-6-5 with a space after the 4th and 10th digit
            etCardNumber.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(17)
            });
            String enteredNumber = editable.toString();
            // A space is added only when the text grew since the last pass and has just reached 4
            // or 11 characters. For example, typing the fourth digit of "3782" gives "3782 ",
            // while deleting back to four characters adds nothing. The limit of 17 fits 15 digits
            // and two spaces.
            if (lastAmexLength < etCardNumber.getText().length() && (enteredNumber.length() == 4 || enteredNumber.length() == 11)) {
                etCardNumber.setText(enteredNumber + " ");

            }

            // setText re-enters this handler with the spaced text. Storing the length afterwards
            // makes the next comparison start from that text.
            lastAmexLength = etCardNumber.length();


            // setText resets the cursor, so it is moved back to the end for further typing.
            etCardNumber.setSelection(etCardNumber.getText().length());

            etCvv.setHint("0000");

        } else {
            // Leaving the Amex format resets the tracker and removes the 17-character limit,
            // because the four-group pattern is enforced by the check below instead.
            lastAmexLength = 0;
            etCvv.setHint("000");
            etCardNumber.setFilters(new InputFilter[]{});
            // Text that breaks the 0000 0000 0000 0000 pattern is rebuilt from its first 16
            // digits. For example, typing a fifth digit into "1234" gives "12345", which fails
            // because index 4 must be a space, and it becomes "1234 5". The replace fires this
            // handler again, and that pass finds the text correct.
            if (!isInputCorrect(editable, CARD_NUMBER_TOTAL_SYMBOLS, CARD_NUMBER_DIVIDER_MODULO, CARD_NUMBER_DIVIDER)) {
                editable.replace(0, editable.length(), concatString(getDigitArray(editable, CARD_NUMBER_TOTAL_DIGITS), CARD_NUMBER_DIVIDER_POSITION, CARD_NUMBER_DIVIDER));
            }
        }
    }

    @OnTextChanged(value = R.id.etExp, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardDateTextChanged(Editable editable) {
        // Works the same way for MM/YY: "123" fails because index 2 must be '/', and its first
        // four digits are rebuilt as "12/3".
        if (!isInputCorrect(editable, CARD_DATE_TOTAL_SYMBOLS, CARD_DATE_DIVIDER_MODULO, CARD_DATE_DIVIDER)) {
            editable.replace(0, editable.length(), concatString(getDigitArray(editable, CARD_DATE_TOTAL_DIGITS), CARD_DATE_DIVIDER_POSITION, CARD_DATE_DIVIDER));
        }
    }

    @OnTextChanged(value = R.id.etCvv, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardCVCTextChanged(Editable editable) {
        // Characters beyond the brand's CVV length are cut off, so a fourth digit is dropped for
        // non-Amex cards.
        if (editable.length() > getCvvTotalSymbol()) {
            editable.delete(getCvvTotalSymbol(), editable.length());
        }
    }

    @OnTextChanged(value = R.id.etBillingZipCode, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onBillingZipCode(Editable editable) {
        // A longer paste is cut to its first five characters.
        if (editable.length() > ZIPCODE_TOTAL_SYMBOLS) {
            editable.delete(ZIPCODE_TOTAL_SYMBOLS, editable.length());
        }
    }

    /**
     * In edit mode the brand comes from the saved card because the number field holds a mask.
     * Otherwise the typed prefix decides, so changing it changes the allowed CVV length.
     */
    public int getCvvTotalSymbol() {
        if (isEdit) {
            return card.getBrand().equals("American Express") ? 4 : 3;
        } else {
            CreditCardType creditCardType = getCardType(etCardNumber.getText().toString());
            if (creditCardType.cardType.equals("American Express")) {
                return 4;
            }
            return 3;
        }
    }

    /**
     * Checks if user inserted digits and divider in correct places
     *
     * @param editable            text field
     * @param size                total number of symbols in text field
     * @param dividerPosition     position of divider relative to length e.g. when length = 4 divider will be in 3rd position
     * @param divider             divider symbol in certain position
     * @return true - if input is valid, false otherwise
     */
    private boolean isInputCorrect(Editable editable, int size, int dividerPosition, char divider) {
        // Text longer than size fails even when every character fits the pattern.
        boolean isCorrect = editable.length() <= size;
        for (int i = 0; i < editable.length(); i++) {
            // dividerPosition acts as a modulo on the 1-based position. With 5, indices 4, 9 and
            // 14 must hold the divider and every other index a digit; with 3, only index 2 must
            // hold '/'.
            if (i > 0 && (i + 1) % dividerPosition == 0) {
                isCorrect &= divider == editable.charAt(i);
            } else {
                isCorrect &= Character.isDigit(editable.charAt(i));
            }
        }
        return isCorrect;
    }

    public CreditCardType getCardType(String cardNumber) {
        // Only leading digits are checked, in this order: 4 is Visa, 51 to 55 MasterCard, 34 or 37
        // American Express, and any leading 6 Discover. Anything else, including an empty string
        // or a lone 5 or 3, is Other.
        if (cardNumber.startsWith("4")) {
            return new CreditCardType("Visa", ContextCompat.getDrawable(this, R.drawable.visa));
        } else if (cardNumber.startsWith("51") || cardNumber.startsWith("52") || cardNumber.startsWith("53") || cardNumber.startsWith("54") || cardNumber.startsWith("55")) {
            return new CreditCardType("MasterCard", ContextCompat.getDrawable(this, R.drawable.mastercard));
        } else if (cardNumber.startsWith("34") || cardNumber.startsWith("37")) {
            return new CreditCardType("American Express", ContextCompat.getDrawable(this, R.drawable.american_express));
        } else if (cardNumber.startsWith("6")) {
            return new CreditCardType("Discover", ContextCompat.getDrawable(this, R.drawable.discover));
        } else {
            return new CreditCardType("Other", ContextCompat.getDrawable(this, R.drawable.other_banks));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFistSaveClicked = false;
    }

    /**
     * Merges digits with divider symbol
     *
     * @param digits typed digits
     * @return concatenated string with digits and divider symbols
     */
    private String concatString(char[] digits, int dividerPosition, char divider) {
        final StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < digits.length; i++) {
            // Unfilled slots of the digit array hold the zero char and are skipped, so short input
            // yields a short string.
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                // The divider follows every dividerPosition-th digit except the last slot, so with
                // 4 slots and position 2, "1225" becomes "12/25". A group ending before the last
                // slot still gets the divider, so "1234" in the 16-slot array gives "1234 ".
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                    formatted.append(divider);
                }
            }
        }
        return formatted.toString();
    }

    /**
     * Seeks the digits from input string
     *
     * @param s text field
     * @param maxSymbol maximum number of digits to collect
     * @return array of digits
     */
    private char[] getDigitArray(final Editable s, final int maxSymbol) {
        char[] digits = new char[maxSymbol];
        int index = 0;
        // Non-digits such as dividers are skipped, and collection stops at maxSymbol digits, so
        // extra digits are dropped.
        for (int i = 0; i < s.length() && index < maxSymbol; i++) {
            char current = s.charAt(i);
            if (Character.isDigit(current)) {
                digits[index] = current;
                index++;
            }
        }
        return digits;
    }

    public boolean isValidCardNumber() {
        String cardNumner = etCardNumber.getText().toString();

        // A complete number is 17 characters for Amex (15 digits and two spaces) or 19 for the
        // four-group format. Formatting inserts the spaces, so length alone decides.
        int value = getCardType(etCardNumber.getText().toString()).cardType.equals("American Express") ? 17 : CARD_NUMBER_TOTAL_SYMBOLS;

        if (cardNumner.length() == value) {
            inputCardNumber.setErrorEnabled(false);
            return true;
        } else {
            inputCardNumber.setError(getString(R.string.err_cardnumber));
            etCardNumber.requestFocus();
            return false;
        }

    }

    public boolean isValidExpDate() {
        String expdate = etExp.getText().toString();
        if (expdate.length() == CARD_DATE_TOTAL_SYMBOLS) {
            // After the expiry formatter has run, five characters means two digits, '/', and two
            // digits, so both parses read digits. The month must lie between 1 and 12.
            int month = Integer.parseInt(expdate.substring(0, 2));
            int year = Integer.parseInt(expdate.substring(3, 5));
            if (month >= 1 && month <= 12 && year >= 19)
            {
                inputExp.setErrorEnabled(false);
                return true;
            }
            else {
                inputExp.setError(getString(R.string.errxpdate));
                etExp.requestFocus();
                return false;
            }

        } else {
            inputExp.setError(getString(R.string.errxpdate));
            etExp.requestFocus();
            return false;
        }
    }

    public boolean isValidCvv() {
        // The CVV must be exactly 4 characters for Amex and 3 otherwise.
        if (etCvv.getText().toString().length() == getCvvTotalSymbol()) {
            inputCvv.setErrorEnabled(false);
            return true;
        } else {
            inputCvv.setError(getString(R.string.errorcvv));
            etCvv.requestFocus();
            return false;
        }
    }


    public boolean isValidZip() {
        // The zip must have exactly five characters; the watcher already caps it at five.
        if (etBillingZipCode.getText().toString().length() == ZIPCODE_TOTAL_SYMBOLS) {
            inputBillingZipCode.setErrorEnabled(false);
            return true;
        } else {
            inputBillingZipCode.setError(getString(R.string.errorzipcode));
            etBillingZipCode.requestFocus();
            return false;
        }
    }


    public void onSave(View view) {
        isFistSaveClicked = true;

        // Validators run in order and stop at the first failure, which sets that field's error and
        // moves focus to it. The number check is skipped in edit mode because the field holds a
        // mask.
        if (!isEdit) {
            if (!isValidCardNumber())
                return;
        }
        if (!isValidExpDate())
            return;
        if (!isValidCvv())
            return;
        if (!isValidZip())
            return;


        // Values are copied into the presenter before any branch. For example, "4111 1111 1111
        // 1111" is stored as "4111111111111111", and "08/27" splits into month "08" and year "27".
        newCardPresenter.cardNumber = etCardNumber.getText().toString().replace(" ", "");
        newCardPresenter.expMonth = etExp.getText().toString().substring(0, 2);
        newCardPresenter.expYear = etExp.getText().toString().substring(3, 5);
        newCardPresenter.addressZip = etBillingZipCode.getText().toString();
        newCardPresenter.cvc = etCvv.getText().toString();
        if (isFromCheckOut) {
            if (switchSave.isChecked()) {
                // When editing from checkout the field holds a mask, so the full number comes from
                // tempNewOrderCard, which must already be set.
                if (isEdit)
                    newCardPresenter.cardNumber = tempNewOrderCard.getNumber();
                newCardPresenter.addNewCard(true);
            } else {
                // Without saving, the card is kept only in memory: id "0" is selected in the
                // checkout payment screen's presenter, and a new tempNewOrderCard replaces the old
                // one.
                AddPaymentActivity.presenter.selectedCardId = "0";
                String cardNumber, cardtype;
                // The old tempNewOrderCard is read before it is replaced, so an edited card keeps
                // its number and brand.
                if (!isEdit) {
                    cardNumber = newCardPresenter.cardNumber;
                    cardtype = getCardType(newCardPresenter.cardNumber).cardType;
                } else {
                    cardNumber = tempNewOrderCard.getNumber();
                    cardtype = tempNewOrderCard.getBrand();
                }
                tempNewOrderCard = new NewOrderCard();
                tempNewOrderCard.setCardId("0");
                tempNewOrderCard.setBrand(cardtype);
                tempNewOrderCard.setNumber(cardNumber);
                tempNewOrderCard.setAddressZip(newCardPresenter.addressZip);
                tempNewOrderCard.setExpMonth(newCardPresenter.expMonth);
                tempNewOrderCard.setExpYear(newCardPresenter.expYear);
                tempNewOrderCard.setCvv(Integer.parseInt(newCardPresenter.cvc));
                // The activity closes at once here, because nothing is sent to the server on this
                // path.
                finish();
            }
        } else if (isEdit) {
            // Outside checkout, editing updates the card chosen by cardId. Otherwise addNewCard is
            // called with false, while the checkout save path passes true.
            newCardPresenter.updateCard();
        } else {
            newCardPresenter.addNewCard(false);
        }
    }


    @Override
    public void onClose() {
        // Carries out the view contract's close request by finishing the activity.
        finish();
    }
}
