/*
 * Shows each Value's text in a row and puts a check mark on the row at selectedPos. Tapping
 * another row moves the mark by updating selectedPos and rebinding every row. selectedPos is
 * static, so each new adapter overwrites it, and LanguageActivity reads it directly.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.utils.ClickGuard;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private List<Value> values;
    public static int selectedPos;

    public LanguageAdapter(List<Value> values, int selectedPos) {
        this.values = values;
        LanguageAdapter.selectedPos = selectedPos;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Value value = values.get(position);

        holder.tvText.setText(value.getText());

        // Both branches are needed because holders are recycled; otherwise a reused row could keep
        // the check from its earlier position.
        if(position == selectedPos){
            holder.ivCheck.setVisibility(View.VISIBLE);
        }
        else{
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }


        // Events
        holder.layoutMain.setOnClickListener(v -> {
            if(position != selectedPos) {
                selectedPos = position;
                notifyDataSetChanged();
            }
        });

        ClickGuard.guard(holder.layoutMain);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvText;
        ImageView ivCheck;
        LinearLayout layoutMain;

        public ViewHolder(View view) {
            super(view);

            layoutMain = view.findViewById(R.id.layoutMain);
            tvText = view.findViewById(R.id.tvText);
            ivCheck = view.findViewById(R.id.ivCheck);
        }
    }
}
