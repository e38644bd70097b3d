/*
 * Shows a row for each Value and highlights the one at selectedPos with the selected drawable and
 * a black-weight font; closed values get struck through. A tap on an open row that is not already
 * selected moves selectedPos and redraws every row. It then passes the Value to a static
 * timeCallback. isChangeAct picks ChangeOrderTypeActivity or SelectTimeActivity as the owner of
 * that callback, and isDay picks onDateSelected or onTimeSelected. That callback must be assigned
 * before the first tap. Each bind also sets the row margins from the row's position in the list.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.ChangeOrderTypeActivity;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class ValueAdapter extends RecyclerView.Adapter<ValueAdapter.ViewHolder> {

    /**
     * Read on every bind and by getItemCount, so changes to this list show up only after the
     * adapter is notified.
     */
    private List<Value> values;
    boolean isDay;
    /**
     * Index of the highlighted row. A value that matches no position, such as -1, leaves every row
     * unhighlighted until a tap.
     */
    int selectedPos;
    /**
     * Together with isDay, this flag routes a tap to one of four callback methods.
     */
    boolean isChangeAct;
    Context context;

    public ValueAdapter(Context context, List<Value> values, boolean isDay, int selectedPosition, boolean isChangeAct) {
        this.values = values;
        this.isDay = isDay;
        this.selectedPos = selectedPosition;
        this.isChangeAct = isChangeAct;
        this.context = context;
    }

    @Override
    public ValueAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_value, viewGroup, false);
        return new ValueAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ValueAdapter.ViewHolder viewHolder, final int position) {

        final Value value = values.get(position);
        viewHolder.tvText.setText(value.getText());

        // Both branches set the background, the text colour and the typeface, so a recycled holder
        // never keeps the styling of the row it showed before.
        if (position == selectedPos) {
            viewHolder.layoutMain.setBackground(ContextCompat.getDrawable(context, R.drawable.datetime_selected));
            viewHolder.tvText.setTextColor(MyUtils.getColorAttr(context, R.attr.munchSecondaryText));
            Typeface tf = ResourcesCompat.getFont(context, R.font.nunito_black);
            viewHolder.tvText.setTypeface(tf);
        } else {
            viewHolder.layoutMain.setBackground(ContextCompat.getDrawable(context, R.drawable.datetime_unselected));
            viewHolder.tvText.setTextColor(ContextCompat.getColor(context, R.color.munchAddonGray));
            Typeface tf = ResourcesCompat.getFont(context, R.font.nunito);
            viewHolder.tvText.setTypeface(tf);
        }

        if (!value.isOpen()) {
            viewHolder.tvText.setPaintFlags(viewHolder.tvText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // A recycled holder may still carry the strike-through of a closed value, so open
            // values clear it, keeping the other paint flags.
            viewHolder.tvText.setPaintFlags(viewHolder.tvText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // The listener captures position and value at bind time. notifyDataSetChanged rebinds
        // every row, so each listener is replaced after a selection change.
        viewHolder.layoutMain.setOnClickListener(view -> {

            if (!value.isOpen()) {
                return;
            }
            // A tap on the row that is already selected does nothing, so the callback does not
            // fire twice for the same pick.
            if (position != selectedPos) {
                selectedPos = position;
                // Needed so the row that was selected before is rebound with the unselected
                // styling.
                notifyDataSetChanged();
                if (isChangeAct) {
                    if (isDay) {
                        ChangeOrderTypeActivity.timeCallback.onDateSelected(value);
                    } else {
                        ChangeOrderTypeActivity.timeCallback.onTimeSelected(value);
                    }
                } else {
                    if (isDay) {
                        SelectTimeActivity.timeCallback.onDateSelected(value);
                    } else {
                        SelectTimeActivity.timeCallback.onTimeSelected(value);
                    }
                }
            }
        });

        // Converts dp to px with +0.5 rounding. At density 2.75, 25dp gives (int)(68.75+0.5) =
        // 69px and 12dp gives (int)(33+0.5) = 33px. New layout params are set on every bind, so a
        // recycled row does not keep the margins of its old position. In a one-item list the
        // position-0 branch wins, so that row gets no right margin.
        float scale;
        if (position == 0) {
            scale = OrderingApplication.getAppContext().getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (25 * scale + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dpAsPixels, 0, 0, 0);
            viewHolder.layoutMain.setLayoutParams(params);
        } else if (position == values.size() - 1) {

            scale = OrderingApplication.getAppContext().getResources().getDisplayMetrics().density;
            int dpAsPixels12 = (int) (12 * scale + 0.5f);
            int dpAsPixels25 = (int) (25 * scale + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dpAsPixels12, 0, dpAsPixels25, 0);
            viewHolder.layoutMain.setLayoutParams(params);
        } else {
            scale = OrderingApplication.getAppContext().getResources().getDisplayMetrics().density;
            int dpAsPixels12 = (int) (12 * scale + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dpAsPixels12, 0, 0, 0);
            viewHolder.layoutMain.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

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
