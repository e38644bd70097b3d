/*
 * Shows the signed-in customer's loyalty progress. onCreate reads the loyalty record from
 * Constant.CUSTOMER once, derives a target amount from it, and fills an arc gauge, an info line
 * and a button label based on whether the current amount has reached that target. Values changed
 * elsewhere appear only when the screen is created again. onStartMenu takes a View, the signature
 * a layout click handler uses, and leaves for the menu.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.loyaltypoint;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerLoyaltyPoint;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.ArcProgress;

public class LoyaltyPointActivity extends BaseActivity {

    @BindView(R.id.arcProgress)
    ArcProgress arcProgress;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvMinAmountSpend)
    TextView tvMinAmountSpend;
    @BindView(R.id.tvStartValue)
    TextView tvStartValue;
    @BindView(R.id.tvSubButon)
    TextView tvSubButon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_point);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.loyalty_points));
        // Set before the try block, so the zero starting label appears even when reading the
        // loyalty data fails.
        tvStartValue.setText(MyUtils.getFormattedPrice(0.0F));
        try {
            CustomerLoyaltyPoint loyalty = Constant.CUSTOMER.getLoyalty();
            // Target = (minPointSpend / redemptionPoint) * redemptionAmount; for example 100 / 10
            // = 10, and 10 * 5 gives a target of 50.
            float pointPerDollar = loyalty.getMinPointSpend() / loyalty.getRedemptionPoint();
            float maxBalance = pointPerDollar * loyalty.getRedemptionAmount();
            tvMinAmountSpend.setText(MyUtils.getFormattedPrice(maxBalance));
            // The int cast drops any fraction, so a target of 49.5 gives a gauge maximum of 49.
            arcProgress.setMax((int) maxBalance);
            arcProgress.setBalance(MyUtils.getFormattedPrice(loyalty.getAmount()));
            // At or past the target, progress is capped at the target so the arc never exceeds its
            // maximum. Below it, the shortfall is shown: with a target of 50 and an amount of 30,
            // the text quotes 20.
            if (loyalty.getAmount() >= maxBalance) {
                arcProgress.setProgress(maxBalance);
                tvInfo.setText(getString(R.string.youcanredeem));
                tvSubButon.setText(getString(R.string.start_a_new_ordernow));
            } else {
                arcProgress.setProgress(loyalty.getAmount());
                tvInfo.setText(getString(R.string.youneedtospend) + " " + MyUtils.getFormattedPrice(maxBalance - loyalty.getAmount()) + " " + getString(R.string.moretoredeem));
                tvSubButon.setText(getString(R.string.ordernowto));
            }
        } catch (Exception e) {
            // Any failure here, such as a null customer or loyalty record, is only logged, and the
            // gauge and texts keep their layout defaults.
            e.printStackTrace();
        }

        ClickGuard.guard(tvSubButon);
    }

    /**
     * Finishing first removes this screen from the back stack, so backing out of the menu does not
     * land here again.
     */
    public void onStartMenu(View view) {
        finish();
        MyUtils.startActivity(MenuActivity.class);
    }

}
