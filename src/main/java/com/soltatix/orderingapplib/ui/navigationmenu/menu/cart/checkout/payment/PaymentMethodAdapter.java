/*
 * Lists the payment methods offered at checkout, one radio row each, and under a selected
 * credit-card row shows either a horizontal strip of saved cards or a single temporary card.
 * Selection state lives outside the adapter. It reads selectedPaymentMethod, selectedCardId and
 * getCards() from the static presenter on AddPaymentActivity, and the temporary card and the
 * isOpen flag from static fields of NewCardActivity. Taps go back through
 * AddPaymentActivity.addPaymentCallback, and each bind recomputes the row from that shared state.
 * Binding can itself open NewCardActivity when there is no card to show.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.data.PaymentMethod;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard.NewCardActivity;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.ClickListener;
import com.soltatix.orderingapplib.views.RecylerTouchListener;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    /**
     * Held by reference; the rows follow its size and order.
     */
    private List<PaymentMethod> paymentMethods;


    public PaymentMethodAdapter(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment_method, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentMethodAdapter.ViewHolder holder, int position) {
        PaymentMethod paymentMethod = paymentMethods.get(position);

        boolean isSelected;
        // With no selection yet, every row is unchecked; otherwise rows match by type rather than
        // by name or identity, so two entries with the same type would both be checked.
        if (AddPaymentActivity.presenter.selectedPaymentMethod == null) {
            isSelected = false;
        } else {
            isSelected =
                    AddPaymentActivity.presenter.selectedPaymentMethod.getType().equals(paymentMethod.getType());
        }

        holder.rbName.setText(MyUtils.capitalizeWord(paymentMethod.getName()));
        holder.rbName.setChecked(isSelected);

        // Icons are chosen by exact type string; square shares the credit-card icon, and any other
        // type sets no image on this bind.
        if (paymentMethod.getType().equals("cash"))
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.cash));
        else if (paymentMethod.getType().equals("credit_card"))
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.creditcard));
        else if (paymentMethod.getType().equals("square"))
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.creditcard));
        else if (paymentMethod.getType().equals("ticket"))
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.ticket));
        else if (paymentMethod.getType().equals("sodexo"))
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.sodexo));
        else if (paymentMethod.getType().equals("multinet"))
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.multinet));
        else if (paymentMethod.getType().equals("setcard"))
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.setcard));

        // Only a checked credit-card row expands; every other row hides both the card strip and
        // the temporary card in the final else.
        if (isSelected && paymentMethod.getType().equals("credit_card")) {
            // With no CUSTOMER set, or when the restaurant's payment gateway is "velocity", saved
            // cards are not offered, only a single card entered for this order; the gateway is
            // looked up only when CUSTOMER is non-null.
            if (Constant.CUSTOMER == null || Constant.restaurantDetails.getData().getSettings().getPaymentGateway().equals("velocity")) {
                holder.rvCard.setVisibility(View.GONE);
                // With no temporary card, binding opens NewCardActivity directly with isEdit false
                // and isFromCheckOut true, and does so on each bind of this row while that holds.
                if (NewCardActivity.tempNewOrderCard == null) {
                    holder.layoutTempCard.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEdit", false);
                    bundle.putBoolean("isFromCheckOut", true);

                    MyUtils.startActivity(NewCardActivity.class, bundle);
                } else {
                    holder.layoutTempCard.setVisibility(View.VISIBLE);
                    // Brand matching uses the same logos as CardAdapter, and unknown brands get
                    // the generic icon.
                    if (NewCardActivity.tempNewOrderCard.getBrand().equals("Visa"))
                        holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.visa_2));
                    else if (NewCardActivity.tempNewOrderCard.getBrand().equals("MasterCard"))
                        holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.mastercard_2));
                    else if (NewCardActivity.tempNewOrderCard.getBrand().equals("American Express"))
                        holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.amercan_express_2));
                    else if (NewCardActivity.tempNewOrderCard.getBrand().equals("Discover"))
                        holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.discover_2));
                    else
                        holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.other_banks_2));


                    // Shows the last four characters of the full number, so the number needs at
                    // least four characters or substring throws; "1234567812345678" becomes "●●●●
                    // 5678", and American Express gets a longer dot prefix.
                    if (NewCardActivity.tempNewOrderCard.getBrand().equals("American Express"))
                        holder.tvCardNumber.setText("●●●●●●  ●" + NewCardActivity.tempNewOrderCard.getNumber().substring(NewCardActivity.tempNewOrderCard.getNumber().length() - 4));
                    else
                        holder.tvCardNumber.setText("●●●●  " + NewCardActivity.tempNewOrderCard.getNumber().substring(NewCardActivity.tempNewOrderCard.getNumber().length() - 4));
                    // Edit and delete of the temporary card are handed to the activity callback;
                    // no state changes here.
                    holder.tvEdit.setOnClickListener(view -> AddPaymentActivity.addPaymentCallback.onEditCard());
                    holder.tvDelete.setOnClickListener(view -> AddPaymentActivity.addPaymentCallback.onDelete());

                }

            } else {
                // A size of 1 means only the add-new slot, since CardAdapter shows the list's
                // first entry as that row; with no temporary card either, the new-card screen
                // opens at once instead of showing a strip with no cards.
                if (AddPaymentActivity.presenter.getCards().size() == 1 && NewCardActivity.tempNewOrderCard == null) {
                    holder.layoutTempCard.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEdit", false);
                    bundle.putBoolean("isFromCheckOut", true);
                    MyUtils.startActivity(NewCardActivity.class, bundle);

                } else {
                    //  saved cards or a new card to show
                    if (NewCardActivity.tempNewOrderCard != null) { //  if there is new card
                        // A temporary card takes the place of the saved-card strip.
                        holder.rvCard.setVisibility(View.GONE);
                    } else {

                        holder.rvCard.setVisibility(View.VISIBLE);
                        // A new CardAdapter and a horizontal layout manager are attached on each
                        // bind over the presenter's current list, so the strip reflects the cards
                        // and selection as they are at this bind.
                        holder.rvCard.setHasFixedSize(true);
                        holder.rvCard.setLayoutManager(new LinearLayoutManager(OrderingApplication.getAppContext(), RecyclerView.HORIZONTAL, false));

                        List<Card> cards = AddPaymentActivity.presenter.getCards();

                        CardAdapter adapter = new CardAdapter(cards);
                        holder.rvCard.setAdapter(adapter);

                        // The listener of an earlier bind is replaced, so a tap selects once.
                        if (holder.cardTouchListener != null) holder.rvCard.removeOnItemTouchListener(holder.cardTouchListener);
                        // The listener captures this bind's cards list and adapter, so taps index
                        // into the same list the strip shows.
                        holder.cardTouchListener = new RecylerTouchListener(OrderingApplication.getAppContext(), holder.rvCard, new ClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                // Position 0 is the add-new row; isOpen is set before starting the
                                // activity, so a second tap before it opens does not start
                                // another.
                                if (position == 0 && !NewCardActivity.isOpen) {
                                    NewCardActivity.isOpen = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isEdit", false);
                                    bundle.putBoolean("isFromCheckOut", true);
                                    MyUtils.startActivity(NewCardActivity.class, bundle);

                                } else {
                                    try {
                                        // While isOpen is true, taps on saved cards are ignored as
                                        // well.
                                        if (!NewCardActivity.isOpen) { //  check if already open add card


                                            // The tapped card is passed to the callback, and the
                                            // strip is then redrawn so CardAdapter rereads
                                            // selectedCardId for each check mark.
                                            if (cards.size() > 1) {
                                                AddPaymentActivity.addPaymentCallback.onSelectCard(cards.get(position));
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Failures here, such as a position outside the list, are
                                        // only printed.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onLongClick(View view, int position) {
                            }
                        });
                        holder.rvCard.addOnItemTouchListener(holder.cardTouchListener);
                    }

                    // The temporary card shows only when no saved card is selected, meaning
                    // selectedCardId is "" or "0"; selectedCardId must be non-null here once a
                    // temporary card exists, or equals throws.
                    if (NewCardActivity.tempNewOrderCard != null && (AddPaymentActivity.presenter.selectedCardId.equals("") || AddPaymentActivity.presenter.selectedCardId.equals("0"))) {
                        holder.layoutTempCard.setVisibility(View.VISIBLE);
                        // Uses the same brand icons and number masking as the velocity branch
                        // above.
                        if (NewCardActivity.tempNewOrderCard.getBrand().equals("Visa"))
                            holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.visa_2));
                        else if (NewCardActivity.tempNewOrderCard.getBrand().equals("MasterCard"))
                            holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.mastercard_2));
                        else if (NewCardActivity.tempNewOrderCard.getBrand().equals("American Express"))
                            holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.amercan_express_2));
                        else if (NewCardActivity.tempNewOrderCard.getBrand().equals("Discover"))
                            holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.discover_2));
                        else
                            holder.ivCard.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.other_banks_2));

                        if (NewCardActivity.tempNewOrderCard.getBrand().equals("American Express"))
                            holder.tvCardNumber.setText("●●●●●●  ●" + NewCardActivity.tempNewOrderCard.getNumber().substring(NewCardActivity.tempNewOrderCard.getNumber().length() - 4));
                        else
                            holder.tvCardNumber.setText("●●●●  " + NewCardActivity.tempNewOrderCard.getNumber().substring(NewCardActivity.tempNewOrderCard.getNumber().length() - 4));
                        holder.tvEdit.setOnClickListener(view -> AddPaymentActivity.addPaymentCallback.onEditCard());
                        holder.tvDelete.setOnClickListener(view -> AddPaymentActivity.addPaymentCallback.onDelete());
                    } else
                        holder.layoutTempCard.setVisibility(View.GONE);
                }
            }
        } else {
            // Unselected and non-credit-card rows collapse both sub-views, because a recycled
            // holder may still show them from an earlier bind.
            holder.layoutTempCard.setVisibility(View.GONE);
            holder.rvCard.setVisibility(View.GONE);
        }

        // A tap anywhere on the row reports the method to the callback; the radio state changes
        // only when the adapter rebinds with the new selectedPaymentMethod.
        holder.layoutPaymentMethod.setOnClickListener(view -> AddPaymentActivity.addPaymentCallback.onPaymentMethod(paymentMethod));
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    /**
     * Holds one payment-method row; cardTouchListener keeps the listener attached to rvCard so the
     * next bind can remove it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutPaymentMethod;
        RadioButton rbName;
        ImageView ivLogo;
        RecyclerView rvCard;
        RecylerTouchListener cardTouchListener;

        LinearLayout layoutTempCard;
        ImageView ivCard;
        TextView tvCardNumber;
        TextView tvEdit;
        TextView tvDelete;

        public ViewHolder(View view) {
            super(view);
            rbName = view.findViewById(R.id.rbName);
            ivLogo = view.findViewById(R.id.ivLogo);
            rvCard = view.findViewById(R.id.rvCard);

            layoutTempCard = view.findViewById(R.id.layoutTempCard);
            tvCardNumber = view.findViewById(R.id.tvCardNumber);
            ivCard = view.findViewById(R.id.ivCard);
            tvEdit = view.findViewById(R.id.tvEdit);
            tvDelete = view.findViewById(R.id.tvDelete);
            layoutPaymentMethod = view.findViewById(R.id.layoutPaymentMethod);
        }
    }
}
