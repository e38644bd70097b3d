/*
 * A RecyclerView adapter that shows the given values as selectable rows and highlights the row at
 * selectedPos. Tapping another row moves the selection, redraws every row and passes that row's
 * text to NewAddressActivity.newAddressCallback. selectedPos is static, so every instance shares
 * it, and each constructor call overwrites it with the starting index it is given. Each row's
 * margins depend on its position: extra leading space on the first row and extra trailing space on
 * the last.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    private List<Value> values;
    /**
     * -99 matches no position, so no row is highlighted until a constructor call or a tap sets a
     * real index.
     */
    public static int selectedPos = -99;
    Context context;

    public LabelAdapter(Context context, List<Value> values, int selected) {

        this.values = values;
        // The field is static even though it is assigned through this, so this sets the selection
        // for every LabelAdapter.
        this.selectedPos = selected;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_value, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Value value = values.get(position);
        holder.tvText.setText(value.getText());
        if (position == selectedPos) {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(context, R.drawable.datetime_selected));
            holder.tvText.setTextColor(MyUtils.getColorAttr(context, R.attr.munchSecondaryText));
        } else {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(context, R.drawable.datetime_unselected));
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.munchAddonGray));
        }

        // The lambda keeps the position and value from this bind; because every selection change
        // calls notifyDataSetChanged, all rows are bound again and these values are renewed.
        holder.layoutMain.setOnClickListener(v -> {
            // Tapping the row that is already selected does nothing, so the callback fires only
            // when the selection changes.
            if (position != selectedPos) {
                selectedPos = position;
                // A full refresh also redraws the previously selected row in the unselected style.
                notifyDataSetChanged();
                NewAddressActivity.newAddressCallback.onUpdateLabel(value.getText());
            }
        });

        // The first-row case is checked first: with a single value, position 0 is also the last,
        // so that row gets only the 25dp leading margin and no trailing one.
        if (position == 0) {
            float d = OrderingApplication.getAppContext().getResources().getDisplayMetrics().density;
            // Converts dp to px and rounds to the nearest pixel; at density 1.5 this is 37.5 + 0.5
            // = 38 px, and at density 2.0 it is 50.5, truncated to 50 px.
            int margin = (int) (25 * d + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(margin, 0, 0, 0);
            holder.layoutMain.setLayoutParams(params);


        } else if (position == values.size() - 1) {
            float d = OrderingApplication.getAppContext().getResources().getDisplayMetrics().density;
            // The last row keeps the 12dp gap used by middle rows and adds 25dp after itself; at
            // density 3 this gives 36 px and 75 px.
            int margin1 = (int) (12 * d + 0.5f);
            int margin2 = (int) (25 * d + 0.5f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(margin1, 0, margin2, 0);
            holder.layoutMain.setLayoutParams(params);


        } else {
            float d = OrderingApplication.getAppContext().getResources().getDisplayMetrics().density;
            int margin = (int) (12 * d + 0.5f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(margin, 0, 0, 0);
            holder.layoutMain.setLayoutParams(params);


        }

        ClickGuard.guard(holder.layoutMain);
    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Holds the row container, which gets the background, margins and click listener, and the text
     * view for the value.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutMain;
        TextView tvText;


        public ViewHolder(View view) {
            super(view);

            layoutMain = view.findViewById(R.id.layoutMain);
            tvText = view.findViewById(R.id.tvText);


        }
    }

}
