/*
 * Lets the user set a tip as a whole part and a fractional part in two fields, or by tapping a
 * preset amount of 1, 2, 5 or 10 in a horizontal list. On confirm the two parts are joined as
 * "whole.fraction" and parsed to a float. The value is stored on the static
 * MenuPresenter.newOrder, the cart is asked to recompute its checkout values, and the screen
 * closes. The static TipValueAdapter.selectedPos holds the highlighted preset, with -99 meaning
 * none. A tap sets it, and focusing either field resets it. Text watchers refill either field when
 * it is emptied.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.R2;
import com.soltatix.orderingapplib.data.RestaurantInformation;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.ClickListener;
import com.soltatix.orderingapplib.views.RecylerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class AddTipActivity extends BaseActivity {

    @BindView(R2.id.etTip)
    EditText etTip;
    /**
     * Holds the digits after the decimal point; onConfirmTip joins it to etTip with a ".".
     */
    @BindView(R2.id.etTipDot)
    EditText etTipDot;
    @BindView(R2.id.rvValue)
    RecyclerView rvValue;
    @BindView(R2.id.tvCurrencyLeft)
    TextView tvCurrencyLeft;
    @BindView(R2.id.tvCurencyRight)
    TextView tvCurencyRight;
    @BindView(R2.id.tvConfirmTip)
    TextView tvConfirmTip;

    /**
     * Created with -99, the same "nothing selected" marker that the focus listeners write back.
     */
    TipValueAdapter tipValueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tip);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.add_tip));

        //set currency
        RestaurantInformation restaurantInformation = Constant.restaurantDetails.getData().getRestaurantInformation();
        // Only the exact string "left" puts the currency before the amount; any other value,
        // including "Left", shows it on the right.
        if (restaurantInformation.getCurrencyPosition().equals("left")) {
            tvCurencyRight.setVisibility(View.GONE);
            tvCurrencyLeft.setText(restaurantInformation.getCurrency());
        } else {
            tvCurrencyLeft.setVisibility(View.GONE);
            tvCurencyRight.setText(restaurantInformation.getCurrency());
        }
        rvValue.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvValue.setLayoutManager(layoutManager);

        // Each Value pairs the currency-formatted label with the plain number string that a tap
        // writes into etTip.
        final List<Value> tipValues = new ArrayList<>();
        tipValues.add(new Value(MyUtils.getPriceWithCurrency(1), "1"));
        tipValues.add(new Value(MyUtils.getPriceWithCurrency(2), "2"));
        tipValues.add(new Value(MyUtils.getPriceWithCurrency(5), "5"));
        tipValues.add(new Value(MyUtils.getPriceWithCurrency(10), "10"));

        tipValueAdapter = new TipValueAdapter(AddTipActivity.this, tipValues, -99);
        rvValue.setAdapter(tipValueAdapter);
        //rvValue Click
        rvValue.addOnItemTouchListener(new RecylerTouchListener(AddTipActivity.this, rvValue, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // selectedPos is set before notifyDataSetChanged so the rebinding rows show the
                // new highlight. Tapping the third item puts "5" and "00" into the fields, which
                // onConfirmTip parses as 5.00.
                TipValueAdapter.selectedPos = position;
                tipValueAdapter.notifyDataSetChanged();
                etTip.setText(tipValues.get(position).getValue());
                etTip.clearFocus();
                etTipDot.setText("00");
                etTipDot.clearFocus();
                MyUtils.hideSoftKeyboard(AddTipActivity.this);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The field's focus listener is registered further down, so this first focus does not
        // reset the preset highlight.
        etTip.requestFocus();
        MyUtils.showSoftKeyboard(AddTipActivity.this);
        etTip.selectAll();
        //set etTip TextWatcher
        etTip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Clearing the field writes "0". That setText runs this watcher again, and
                    // since the text is now non-empty it only moves the cursor; the selectAll that
                    // follows then leaves "0" fully selected, so the next keystroke replaces it.
                    if (etTip.getText().toString().isEmpty()) {
                        etTip.setText("0");
                        etTip.selectAll();
                    } else {
                        // Keeps the cursor at the end after each edit, so typed digits append.
                        etTip.setSelection(etTip.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //set etTipDot TextWatcher
        etTipDot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Same as the whole-part watcher, but an emptied field is refilled with "00".
                    if (etTipDot.getText().toString().isEmpty()) {
                        etTipDot.setText("00");
                        etTipDot.selectAll();
                    } else {
                        etTipDot.setSelection(etTipDot.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //set etTip onFocusChange
        etTip.setOnFocusChangeListener((view, hasFocus) -> {
            // Typing a custom amount means no preset applies, so the highlight is cleared when
            // this field gains focus.
            if (hasFocus) {
                etTip.selectAll();
                TipValueAdapter.selectedPos = -99;
                tipValueAdapter.notifyDataSetChanged();
            }
        });
        //set default value
        if (MenuPresenter.newOrder.getTip().floatValue() != 0.0F) {
            String[] tipParts = MyUtils.getFormattedValue(MenuPresenter.newOrder.getTip()).split("\\.");
            etTip.setText(tipParts[0]);
            etTipDot.setText(tipParts[1]);
            etTip.selectAll();

        }

        etTipDot.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                etTipDot.selectAll();
                TipValueAdapter.selectedPos = -99;
                tipValueAdapter.notifyDataSetChanged();
            }
        });
        ClickGuard.guard(tvConfirmTip);
    }

    /**
     * A field pair of "12" and "75" parses to 12.75. Text that fails to parse leaves tipValue at
     * 0, and a zero result such as "0" and "00" returns without changing the order, so the screen
     * stays open.
     */
    public void onConfirmTip(View view) {
        if (etTip.getText().toString().isEmpty()) {
            return;
        }
        float tipValue = 0;
        try {
            tipValue = Float.parseFloat(etTip.getText().toString() + "." + etTipDot.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (tipValue == 0) {
            return;
        }
        // As with the promo code, the order is updated before the cart callback so the recomputed
        // totals include the new tip.
        MenuPresenter.newOrder.setTip(tipValue);
        CartActivity.cartCallback.updateCheckOutValues();
        finish();
    }
}
