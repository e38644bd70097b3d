/*
 * Shows a logged-in customer's loyalty balance on an arc, measured against the minimum redeemable
 * amount, and lets them apply it to the current order. onCreate reads the loyalty data of
 * Constant.CUSTOMER and works out the minimum. It then either offers redemption or says how much
 * more spending is needed. onRedeemLoyaltyPoints writes the amount onto MenuPresenter.newOrder,
 * notifies the cart and closes the screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.R2;
import com.soltatix.orderingapplib.data.CustomerLoyaltyPoint;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.ArcProgress;

public class UseLoyaltyActivity extends BaseActivity {

    @BindView(R2.id.arcProgress)
    ArcProgress arcProgress;
    @BindView(R2.id.tvInfo)
    TextView tvInfo;
    @BindView(R2.id.tvMinAmountSpend)
    TextView tvMinAmountSpend;
    @BindView(R2.id.tvStartValue)
    TextView tvStartValue;
    @BindView(R2.id.tvRedeemPoints)
    TextView tvRedeemPoints;
    CustomerLoyaltyPoint loyalty;
    float minAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_loyalty);
        ButterKnife.bind(this);

        setToolbar(getString(R.string.use_loyalty_points));
        tvStartValue.setText(MyUtils.getFormattedPrice(0f));
        try {
            loyalty = Constant.CUSTOMER.getLoyalty();
            // Turns the minimum points into money, e.g. a 500-point minimum at 100 points per
            // redemption worth 5 gives 500 / 100 * 5 = 25.
            minAmount = loyalty.getMinPointSpend() / loyalty.getRedemptionPoint() * loyalty.getRedemptionAmount();
            tvMinAmountSpend.setText(MyUtils.getFormattedPrice(minAmount));

            arcProgress.setMax((int) minAmount);
            arcProgress.setBalance(MyUtils.getFormattedPrice(loyalty.getAmount()));

            // With a balance of 30 the arc is capped at its max of 25 and redeem shows. With a
            // balance of 10 the arc shows 10 and the text asks for 15 more.
            if (loyalty.getAmount() >= minAmount) {
                arcProgress.setProgress(minAmount);
                tvInfo.setText(getString(R.string.youcanredeem));
                tvRedeemPoints.setVisibility(View.VISIBLE);
            } else {
                arcProgress.setProgress(loyalty.getAmount());
                tvInfo.setText(getString(R.string.youneedtospend) + " " + MyUtils.getFormattedPrice(minAmount - loyalty.getAmount()) + " " + getString(R.string.moretoredeem));
                tvRedeemPoints.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            // A failure in the block above, such as a missing customer, is only logged, and the
            // views keep whatever the block had set so far.
            e.printStackTrace();
        }
        ClickGuard.guard(tvRedeemPoints);

    }

    public void onRedeemLoyaltyPoints(View view) {


        // Applies the whole balance unless it exceeds the cart's maximum usable loyalty, e.g. a
        // balance of 30 with a maximum of 20 applies 20.
        if (loyalty.getAmount() > CartActivity.cartPresenter.getMaxUsableLoyalty()) {
            MenuPresenter.newOrder.setLoyaltyValue(CartActivity.cartPresenter.getMaxUsableLoyalty());
        } else {
            MenuPresenter.newOrder.setLoyaltyValue(loyalty.getAmount());
        }
        CartActivity.cartCallback.updateCheckOutValues();
        finish();
    }

}
