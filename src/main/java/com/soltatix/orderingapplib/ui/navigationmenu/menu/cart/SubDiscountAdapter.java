/*
 * Lists the per-category discounts from CartPresenter.getSubDiscounts as rows, each with a
 * category name and a negative amount. The adapter holds the list it is given, so the rows follow
 * that list's order and size.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class SubDiscountAdapter extends RecyclerView.Adapter<SubDiscountAdapter.ViewHolder> {

    private List<Value> values;

    public SubDiscountAdapter(List<Value> values) {
        this.values = values;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subdiscount, parent, false);
        return new ViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Value value = values.get(position);
        try {

            holder.tvText.setText(value.getText());
            // The stored text is parsed back to a float and shown with a minus sign, so "4.0"
            // appears as a minus followed by the formatted 4. If the value fails to parse, the
            // error is printed and the amount keeps the text from the row's previous bind.
            holder.tvValue.setText("-" + MyUtils.getFormattedPrice(Float.parseFloat(value.getValue())));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvText, tvValue;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
