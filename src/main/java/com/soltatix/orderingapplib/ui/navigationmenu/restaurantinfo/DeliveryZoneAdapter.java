/*
 * Shows delivery zones in a RecyclerView with one row_delivery_zone row per Value. Each row's text
 * is capitalized by MyUtils.capitalizeWord, and its value is parsed as a colour that tints the
 * zone icon. The adapter keeps the given list rather than a copy, so getItemCount follows that
 * list's size.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.restaurantinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class DeliveryZoneAdapter extends RecyclerView.Adapter<DeliveryZoneAdapter.ViewHolder> {

    private List<Value> values;
    Context context;

    public DeliveryZoneAdapter(Context context, List<Value> values) {
        this.values = values;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_delivery_zone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Value value = values.get(position);

        // setText runs before parseColor. A value that is not a colour string, such as "red1",
        // throws inside the try and is only printed. The row then keeps its name but leaves the
        // icon with whatever filter it already had; "#FF0000" would tint it red.
        try {
            holder.tvZone.setText(MyUtils.capitalizeWord(value.getText()));
            holder.ivZone.setColorFilter(Color.parseColor(value.getValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Looks up both views once per inflated row, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivZone;
        TextView tvZone;

        public ViewHolder(View itemView) {
            super(itemView);

            ivZone = itemView.findViewById(R.id.ivZone);
            tvZone = itemView.findViewById(R.id.tvZone);
        }
    }
}
