/*
 * Shows a row of icons in a RecyclerView, one per string in the given list: each row inflates
 * row_food_alergy and Glide loads that row's string into its ImageView. The list size sets the row
 * count, and the list is only read, never changed here.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item.adapter;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;

import java.util.List;

public class FoodAlergyAdapter extends RecyclerView.Adapter<FoodAlergyAdapter.ViewHolder> {
    Activity activity;
    private List<String> foodIcons;
    private RequestBuilder<PictureDrawable> requestBuilder;

    /**
     * The list is held by reference, so callers that change it later must notify the adapter for
     * the rows to update.
     */
    public FoodAlergyAdapter(List<String> foodIcons, Activity activity) {
        this.foodIcons = foodIcons;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_food_alergy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide is bound to the application context, so the load follows the application lifecycle
        // rather than the activity's; the string at this position is the load source.
        Glide.with(OrderingApplication.getAppContext())
                .load(foodIcons.get(position))
                .into(holder.ivAlergy);
    }

    @Override
    public int getItemCount() {
        return foodIcons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAlergy;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAlergy = itemView.findViewById(R.id.ivAlergy);
        }
    }
}
