/*
 * Lets the user pick the payment method, and for credit cards a specific card, for the order held
 * in MenuPresenter.newOrder during checkout. onCreate builds an AddPaymentPresenter in a static
 * field, seeds its selection from the order, fills the list from the restaurant's active payment
 * methods and publishes a static AddPaymentCallback whose methods change the selection, clear the
 * temporary card or open the card editor. onResume either asks the presenter to fetch saved cards
 * or shows the list at once. onSave checks the selection, copies it into the order and asks the
 * cart to refresh before closing.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.PaymentMethod;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard.NewCardActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;

import java.util.List;

public class AddPaymentActivity extends BaseActivity implements AddPaymentContract.View {

    @BindView(R.id.rvPaymentMethod)
    RecyclerView rvPaymentMethod;

    @BindView(R.id.rlMain)
    RelativeLayout rlMain;

    @BindView(R.id.tvSave)
    TextView tvSave;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;

    /**
     * Both are public static so code outside this activity can reach them without an instance;
     * each onCreate replaces them with objects tied to the newest instance.
     */
    public static AddPaymentCallback addPaymentCallback;
    public static AddPaymentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);
        ButterKnife.bind(this);

        setToolbar(getString(R.string.addpaymentmethod));
        // The activity serves as both the Context and the view the presenter reports to.
        presenter = new AddPaymentPresenter(this,this);

        //Get PaymentMethod
        paymentMethods = Constant.restaurantDetails.getData().getActivePaymentMethods();

        //Select Old PaymentMethod
        if(!MenuPresenter.newOrder.getPaymentMethod().getType().equals("")) {
            // An order that already has a type reopens with that method selected, and for
            // "credit_card" the card id is carried over so getSelectedCard can match it once cards
            // are fetched.
            presenter.selectedPaymentMethod = Constant.restaurantDetails.getData().getActivePaymentMethod(MenuPresenter.newOrder.getPaymentMethod().getType());
            if(MenuPresenter.newOrder.getPaymentMethod().getType().equals("credit_card"))
                presenter.selectedCardId = MenuPresenter.newOrder.getPaymentMethod().getCard().getCardId();
        }

        // Must run after paymentMethods is assigned, because the adapter is built from that list.
        initilazePaymentMethodRv();

        addPaymentCallback = new AddPaymentCallback() {
            @Override
            public void onPaymentMethod(PaymentMethod selectedPaymentMethod) {
                presenter.selectedPaymentMethod = selectedPaymentMethod;
                // Choosing any non-card method drops the card id and the temporary card, so onSave
                // later stores the order with no card.
                if (!presenter.selectedPaymentMethod.getType().equals("credit_card")) {
                    presenter.selectedCardId = "";
                    NewCardActivity.tempNewOrderCard = null;
                }
                paymentMethodAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectCard(Card card) {
                presenter.selectedCardId = card.getCardId();
                paymentMethodAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete() {

                // Clearing the temporary card is confirmed first; only the Clear action drops it,
                // while Cancel or dismissing keeps the selection.
                final Dialog dialog = new Dialog(AddPaymentActivity.this);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogue_info);
                dialog.setCancelable(true);

                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                TextView tvAction = dialog.findViewById(R.id.tvAction);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);

                tvTitle.setText(getString(R.string.clearcard));
                tvDesc.setText(getString(R.string.youcardinformation));
                tvAction.setText(getString(R.string.clear));

                tvAction.setOnClickListener(v -> {
                    NewCardActivity.tempNewOrderCard =null;
                    presenter.selectedCardId = "";
                    paymentMethodAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                });

                tvCancel.setOnClickListener(v -> {
                    dialog.dismiss();
                });

                dialog.show();

            }

            @Override
            public void onEditCard() {

                // getQuestCard reads NewCardActivity.tempNewOrderCard directly, so editing assumes
                // a temporary card exists.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEdit", true);
                bundle.putBoolean("isFromCheckOut", true);

                Intent intent = new Intent(AddPaymentActivity.this, NewCardActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("card", presenter.getQuestCard());
                startActivity(intent);

            }
        };

        ClickGuard.guard(tvSave);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, including after NewCardActivity closes, so the card
        // list refreshes; a guest or the "velocity" gateway skips the network and shows the list
        // straight away.
        if(Constant.CUSTOMER != null) {
            if (!Constant.restaurantDetails.getData().getSettings().getPaymentGateway().equals("velocity")) {
                shimmerViewContainer.startShimmer();
                presenter.getCreditCards();
            } else {
                paymentMethodAdapter.notifyDataSetChanged();
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.setVisibility(View.GONE);
                updatePaymentMethodRV();
                VisibilityPaymentMethod(true);
            }
        } else {
            paymentMethodAdapter.notifyDataSetChanged();
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
            updatePaymentMethodRV();
            VisibilityPaymentMethod(true);
        }

    }

    /**
     * Active payment methods of the restaurant, shared by reference with the adapter.
     */
    List<PaymentMethod> paymentMethods;
    PaymentMethodAdapter paymentMethodAdapter;
    @Override
    public void initilazePaymentMethodRv() {
        rvPaymentMethod.setHasFixedSize(true);
        rvPaymentMethod.setLayoutManager(new LinearLayoutManager(this));
        paymentMethodAdapter = new PaymentMethodAdapter(paymentMethods);
        rvPaymentMethod.setAdapter(paymentMethodAdapter);
    }

    @Override
    public void updatePaymentMethodRV() {
        // A credit-card selection with only the add-new placeholder in getCards and no temporary
        // card has no card behind it, so the method is unselected and the user must choose again.
        if(presenter.selectedPaymentMethod != null && presenter.selectedPaymentMethod.getType().equals("credit_card") && presenter.getCards().size() == 1 && NewCardActivity.tempNewOrderCard == null) {
            presenter.selectedPaymentMethod = null;
        }
        paymentMethodAdapter.notifyDataSetChanged();
        shimmerViewContainer.stopShimmer();
        shimmerViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void VisibilityPaymentMethod(boolean isVisible) { rlMain.setVisibility(isVisible ? View.VISIBLE : View.GONE); }

    /**
     * Checks run in order: no method shows an error; a temporary card forces the card id to "0" so
     * the card check passes; a credit card with an empty id shows an error. For example,
     * credit_card with selectedCardId "" and no temporary card stops at the second message.
     */
    public void onSave(View view) {

        if(presenter.selectedPaymentMethod == null) {
            showMessage(getString(R.string.pleasechoosepaymentmethod), ContextCompat.getColor(this, R.color.munchRed));
            return;
        } else if(NewCardActivity.tempNewOrderCard != null) {
            presenter.selectedCardId = "0";
        }

        if(presenter.selectedPaymentMethod.getType().equals("credit_card") && presenter.selectedCardId.equals("")) {
            showMessage(getString(R.string.pleasechoosecreditcard), ContextCompat.getColor(this, R.color.munchRed));
            return;
        }

        MenuPresenter.newOrder.getPaymentMethod().setType(presenter.selectedPaymentMethod.getType());
        MenuPresenter.newOrder.getPaymentMethod().setName(presenter.selectedPaymentMethod.getName());
        // An empty id stores no card; otherwise getNewOrderCard builds it from the temporary card
        // or the matching saved card.
        if(presenter.selectedCardId.equals("")) {
            MenuPresenter.newOrder.getPaymentMethod().setCard(null);
        } else {
            MenuPresenter.newOrder.getPaymentMethod().setCard(presenter.getNewOrderCard());
        }
        //-- Set is Saved.
        if(NewCardActivity.tempNewOrderCard != null) {
            NewCardActivity.tempNewOrderCard.setSaved(true);
        }

        // The cart's static callback is told before finishing so checkout shows the new method.
        CartActivity.cartCallback.updateCheckOutValues();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A temporary card that was never saved through onSave is discarded when the screen goes
        // away, along with its card id.
        if(NewCardActivity.tempNewOrderCard != null && !NewCardActivity.tempNewOrderCard.isSaved()) {
            NewCardActivity.tempNewOrderCard = null;
            presenter.selectedCardId = "";
        }

    }

    @Override
    public void onClose(View view) {
        super.onClose(view);
        // Same discard as onDestroy, for closing through the close control.
        if(NewCardActivity.tempNewOrderCard != null && !NewCardActivity.tempNewOrderCard.isSaved()) {
            NewCardActivity.tempNewOrderCard = null;
            presenter.selectedCardId = "";
        }
    }
}
