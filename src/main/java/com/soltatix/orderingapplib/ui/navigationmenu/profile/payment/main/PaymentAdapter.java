/*
 * Renders each Card as a styled row: the brand picks a background and logo, the number is masked
 * except for its last four digits, and the expiry is shown as month/year. Edit and delete taps on
 * a row are forwarded to PaymentActivity's static paymentCallback, which must be set before any
 * row is tapped. The card list is held by reference, and the item count is its size.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.main;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;
import com.soltatix.orderingapplib.utils.ClickGuard;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {

    private List<Card> cards;
    boolean isAddPaymentMethodAct;

    public PaymentAdapter(List<Card> cards, boolean isAddPaymentMethodAct) {
        this.cards = cards;
        this.isAddPaymentMethodAct = isAddPaymentMethodAct;
    }

    @NonNull
    @Override
    public PaymentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so row_card's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PaymentAdapter.ViewHolder holder, int position) {
        Card card = cards.get(position);

        // Brand names are matched exactly and case-sensitively; any other value, such as "visa" in
        // lower case, gets the generic other-bank look.
        if (card.getBrand().equals("Visa")) {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.visa_background));
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.visa_2));
        } else if (card.getBrand().equals("MasterCard")) {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.mastercard_background));
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.mastercard_2));
        } else if (card.getBrand().equals("American Express")) {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.amex_background));
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.amercan_express_2));
        } else if (card.getBrand().equals("Discover")) {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.discover_background));
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.discover_2));
        } else {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.other_background));
            holder.ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.other_banks_2));
        }

        // American Express shows four, six and one masked digits before the last four, so 4+6+1+4
        // makes 15 digits. Other brands show three groups of four, so 12+4 makes 16.
        if (card.getBrand().equals("American Express")) {
            holder.tvPoint.setText("●●●●  ●●●●●●  ●");
        } else {
            holder.tvPoint.setText("●●●●  ●●●●  ●●●●  ");
        }
        holder.tvCardNumber.setText(String.valueOf(card.getLast4()));
        // Month and year are joined with a slash, and this line adds no padding.
        holder.tvExpDate.setText(card.getExpMonth() + "/" + card.getExpYear());
        // Listeners are set again on every bind because holders are reused for other positions;
        // each lambda captures the card at this position.
        holder.tvDelete.setOnClickListener(v -> PaymentActivity.paymentCallback.onDelete(card.getCardId()));
        holder.tvEdit.setOnClickListener(v -> PaymentActivity.paymentCallback.onEditCard(card));
        ClickGuard.guard(holder.tvDelete, holder.tvEdit);
    }

    @Override
    public int getItemCount() {
        // Read from the shared list each time, so the count follows changes to it once
        // notifyDataSetChanged runs.
        return cards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutMain;
        ImageView ivLogo;
        TextView tvEdit, tvDelete, tvCardNumber, tvExpDate, tvPoint;

        /**
         * Looks up the row's views once per holder, so each bind only sets content.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layoutMain);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvCardNumber = itemView.findViewById(R.id.tvCardNumber);
            tvExpDate = itemView.findViewById(R.id.tvExpDate);
            tvPoint = itemView.findViewById(R.id.tvPoint);
        }
    }
}
