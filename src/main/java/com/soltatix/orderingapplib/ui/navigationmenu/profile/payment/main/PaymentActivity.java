/*
 * Lists the customer's saved credit cards and sends per-card actions to a PaymentPresenter.
 * onCreate creates the presenter before building the RecyclerView, because the adapter takes the
 * presenter's card list. It also publishes a static PaymentCallback that the row adapter calls for
 * make-default, delete and edit. Each onResume asks the presenter to reload the cards, and
 * updateCreditCardRv then refreshes the list, ends the loading shimmer and chooses between the
 * list and the empty-state text.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard.NewCardActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

public class PaymentActivity extends BaseActivity implements PaymentContract.View {

    /**
     * Static so PaymentAdapter rows can reach it without a reference to the activity; every
     * onCreate replaces it, and its anonymous class holds that activity instance.
     */
    public static PaymentCallback paymentCallback;
    PaymentPresenter presenter;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.rvCreditCard)
    RecyclerView rvCreditCard;
    PaymentAdapter paymentAdapter;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.tvAddPayment)
    TextView tvAddPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.payment));
        // The shimmer runs until the first updateCreditCardRv call; later reloads do not start it
        // again.
        shimmerViewContainer.startShimmer();
        // Must be created before initilazeCreditCardRv, which reads presenter.getCards() for the
        // adapter.
        presenter = new PaymentPresenter(this, this);
        initilazeCreditCardRv();
        paymentCallback = new PaymentCallback() {
            @Override
            public void onMakeDefault(Card card) {
                presenter.makeDefault(card);
            }

            @Override
            public void onDelete(String cardId) {
                Dialog dialog = new Dialog(PaymentActivity.this);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogue_info);
                dialog.setCancelable(true);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                TextView tvAction = dialog.findViewById(R.id.tvAction);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);

                tvTitle.setText(getString(R.string.deletecreditcard));
                tvDesc.setText(getString(R.string.are_you_sure_you_want_to_delete_your_credit_card));
                tvAction.setText(getString(R.string.delete));

                // Deletion starts only from the confirm button; the cancel button and the back key
                // dismiss the dialog without touching the card.
                tvAction.setOnClickListener((View v) -> {
                    dialog.dismiss();
                    presenter.deleteCard(cardId);
                });
                tvCancel.setOnClickListener((View v) -> dialog.dismiss());

                ClickGuard.guard(tvAction, tvCancel);
                dialog.show();
            }

            @Override
            public void onEditCard(Card card) {
                Bundle bundle = new Bundle();
                // Same flags as onAddNewCard except isEdit is true, and the card itself is added
                // under "card".
                bundle.putBoolean("isEdit", true);
                bundle.putBoolean("isFromCheckOut", false);
                Intent intent = new Intent(PaymentActivity.this, NewCardActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("card", card);
                startActivity(intent);
            }
        };
        ClickGuard.guard(tvAddPayment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a card added or edited on the opened screen shows on
        // return.
        presenter.getCreditCards();
    }

    @Override
    public void initilazeCreditCardRv() {
        rvCreditCard.setHasFixedSize(true);
        rvCreditCard.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list instance, so later data shows only if the presenter changes
        // this same list; the false flag is passed as isAddPaymentMethodAct.
        paymentAdapter = new PaymentAdapter(presenter.getCards(), false);
        rvCreditCard.setAdapter(paymentAdapter);
    }

    @Override
    public void updateCreditCardRv() {
        paymentAdapter.notifyDataSetChanged();

        shimmerViewContainer.stopShimmer();
        shimmerViewContainer.setVisibility(View.GONE);
        // An empty list hides the RecyclerView and shows tvInfo; any card brings the list back and
        // hides the text.
        if (presenter.getCards().size() == 0) {
            tvInfo.setVisibility(View.VISIBLE);
            rvCreditCard.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.GONE);
            rvCreditCard.setVisibility(View.VISIBLE);
        }
    }

    public void onAddNewCard(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", false);
        bundle.putBoolean("isFromCheckOut", false);
        MyUtils.startActivity(NewCardActivity.class, bundle);
    }
}
