/*
 * Feeds a horizontal RecyclerView of payment cards: position 0 is always an add-new-card row, and
 * every later position shows the card at that index of the list. getItemViewType returns the
 * position itself, so onCreateViewHolder inflates the add-new layout only for view type 0 and the
 * card layout otherwise, and holders are pooled per position. Binding reads the selected card id
 * from the static presenter on AddPaymentActivity to show the check mark. Each row is sized with
 * margins computed from screen density. The list's first entry fills the add-new slot, and its
 * data is never read.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Card;

import java.util.List;

/**
 * Uses the raw adapter type, so onBindViewHolder casts each holder to ViewHolderAddNew or
 * ViewHolderMain according to its position.
 */
public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and not copied, and getItemCount follows its size, so adding or removing
     * an element changes how many rows show.
     */
    private List<Card> cards;

    public CardAdapter(List<Card> cards) {
        this.cards = cards;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, which ties the layout choice to position 0 and
        // keeps holders from being reused across positions; a list of 5 entries yields view types
        // 0 through 4.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Only view type 0, which is position 0, inflates the add-new row; since view type equals
        // position, the casts in onBindViewHolder always meet the matching holder class.
        if (viewType == 0) {
            holder = new ViewHolderAddNew(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_new_card, parent, false));
        } else {
            holder = new ViewHolderMain(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_card, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the add-new row: it wraps its content and gets a 25dp left margin and an
        // 8dp top margin, so the strip starts indented.
        if (position == 0) {
            // Margins are given in dp and turned into pixels as dp * density + 0.5, truncated to
            // int; at density 1.5 the 25dp left margin is 25*1.5+0.5 = 38 px and the 8dp top
            // margin is 12.5, truncated to 12 px.
            float d = OrderingApplication.getAppContext().getResources().getDisplayMetrics().density;

            //margins
            int leftMargin;
            int topMargin = (int) (8.0f * d + 0.5f);
            int rightMargin;
            int bottomMargin = 0;

            if (position == 0) {
                leftMargin = (int) (25.0f * d + 0.5f);
                rightMargin = 0;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                ((ViewHolderAddNew) holder).layoutMain.setLayoutParams(params);
            } else if (position == cards.size() - 1) {
                leftMargin = (int) (12.0f * d + 0.5f);
                rightMargin = (int) (25.0f * d + 0.5f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                ((ViewHolderAddNew) holder).layoutMain.setLayoutParams(params);
            } else {
                leftMargin = (int) (12.0f * d + 0.5f);
                rightMargin = 0;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                ((ViewHolderAddNew) holder).layoutMain.setLayoutParams(params);
            }

        } else {

            // The index matches the position directly, because the add-new row takes the list's
            // first slot rather than being an extra row.
            Card card = cards.get(position);
            // Any exception while binding, such as a null brand or selected card id, is only
            // printed, which leaves the row partly bound.
            try {
                // Brand strings are compared exactly and case-sensitively; any other value, such
                // as "visa", falls to the generic background and logo.
                if (card.getBrand().equals("Visa")) {
                    ((ViewHolderMain) holder).layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.visa_background));
                    ((ViewHolderMain) holder).ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.visa_2));
                } else if (card.getBrand().equals("MasterCard")) {
                    ((ViewHolderMain) holder).layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.mastercard_background));
                    ((ViewHolderMain) holder).ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.mastercard_2));
                } else if (card.getBrand().equals("American Express")) {
                    ((ViewHolderMain) holder).layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.amex_background));
                    ((ViewHolderMain) holder).ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.amercan_express_2));
                } else if (card.getBrand().equals("Discover")) {
                    ((ViewHolderMain) holder).layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.discover_background));
                    ((ViewHolderMain) holder).ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.discover_2));
                } else {
                    ((ViewHolderMain) holder).layoutMain.setBackground(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.other_background));
                    ((ViewHolderMain) holder).ivLogo.setImageDrawable(ContextCompat.getDrawable(OrderingApplication.getAppContext(), R.drawable.other_banks_2));
                }
                // American Express gets a different dot grouping in front of the last digits than
                // the other brands.
                if (card.getBrand().equals("American Express")) {
                    ((ViewHolderMain) holder).tvPoint.setText("●●●●  ●●●●●●  ●");
                } else {
                    ((ViewHolderMain) holder).tvPoint.setText("●●●●  ●●●●  ●●●●  ");
                }
                ((ViewHolderMain) holder).tvCardNumber.setText(String.valueOf(card.getLast4()));
                ((ViewHolderMain) holder).tvExpDate.setText(card.getExpMonth() + "/" + card.getExpYear());
                // The check mark follows the presenter's selectedCardId and is re-evaluated only
                // when this row rebinds, for example after notifyDataSetChanged.
                if (AddPaymentActivity.presenter.selectedCardId.equals(card.getCardId()))
                    ((ViewHolderMain) holder).ivSelect.setVisibility(View.VISIBLE);
                else
                    ((ViewHolderMain) holder).ivSelect.setVisibility(View.GONE);


                // Card rows use the same dp-to-pixel rounding as the add-new row but with a fixed
                // height of 150dp; at density 2 that is 150*2+0.5 = 300 px.
                float d = OrderingApplication.getAppContext().getResources().getDisplayMetrics().density;

                //margins
                int leftMargin;
                int topMargin = (int) (8.0f * d + 0.5f);
                int rightMargin;
                int bottomMargin = 0;

                if (position == 0) {
                    leftMargin = (int) (25.0f * d + 0.5f);
                    rightMargin = 0;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (150.0f * d + 0.5f));
                    params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    ((ViewHolderMain) holder).layoutMain.setLayoutParams(params);
                } else if (position == cards.size() - 1) {
                    // The last card also gets a 25dp right margin, so the strip ends with the same
                    // inset it starts with; with 5 entries that is position 4.
                    leftMargin = (int) (12.0f * d + 0.5f);
                    rightMargin = (int) (25.0f * d + 0.5f);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (150.0f * d + 0.5f));
                    params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    ((ViewHolderMain) holder).layoutMain.setLayoutParams(params);
                } else {
                    // Cards between the first and the last are separated by a 12dp left margin
                    // only.
                    leftMargin = (int) (12.0f * d + 0.5f);
                    rightMargin = 0;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (150.0f * d + 0.5f));
                    params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    ((ViewHolderMain) holder).layoutMain.setLayoutParams(params);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        // Counts the add-new row as one of the list entries, so a list of one entry shows only the
        // add-new row.
        return cards.size();
    }


    /**
     * Row for one saved card; its views are looked up once here and reused on every bind.
     */
    public class ViewHolderMain extends RecyclerView.ViewHolder {
        LinearLayout layoutMain, layoutCard;
        TextView tvExpDate;
        TextView tvCardNumber;
        ImageView ivLogo;
        ImageView ivSelect;

        TextView tvPoint;

        public ViewHolderMain(View view) {
            super(view);
            layoutMain = view.findViewById(R.id.layoutMain);
            layoutCard = view.findViewById(R.id.layoutCard);
            ivLogo = view.findViewById(R.id.ivLogo);
            tvCardNumber = view.findViewById(R.id.tvCardNumber);
            tvExpDate = view.findViewById(R.id.tvExpDate);
            ivSelect = view.findViewById(R.id.ivSelect);

            tvPoint = view.findViewById(R.id.tvPoint);
        }
    }

    /**
     * Row for adding a card; only its outer layout is kept, so that its margins can be set.
     */
    public class ViewHolderAddNew extends RecyclerView.ViewHolder {
        LinearLayout layoutMain;

        public ViewHolderAddNew(View view) {
            super(view);
            layoutMain = view.findViewById(R.id.layoutMain);

        }
    }
}
