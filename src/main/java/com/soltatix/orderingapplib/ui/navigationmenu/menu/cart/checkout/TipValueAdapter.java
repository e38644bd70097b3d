/*
 * Fills a list of tip choices, one row per Value. The row at selectedPos gets the selected
 * background, the secondary text colour and the black font; every other row gets the unselected
 * style.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class TipValueAdapter extends RecyclerView.Adapter<TipValueAdapter.ViewHolder> {

    private List<Value> values;
    /**
     * Being static, one index is shared by every instance and can be read as
     * TipValueAdapter.selectedPos. The constructor overwrites it, and nothing here changes it
     * afterwards, so a new selection shows only when rows are rebound.
     */
    public static int selectedPos;
    Context context;

    public TipValueAdapter(Context context, List<Value> values, int selectedPos) {
        this.values = values;
        this.selectedPos = selectedPos;
        this.context = context;
    }

    @Override
    public TipValueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tip_value, parent, false);
        return new TipValueAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TipValueAdapter.ViewHolder holder, int position) {
        final Value value = values.get(position);

     holder.tvText.setText(value.getText());

        // Both branches set the background, the colour and the font, because recycled holders keep
        // the look of the row they last showed. A negative or out-of-range selectedPos leaves
        // every row unselected.
        if (position == selectedPos) {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(context, R.drawable.datetime_selected));
            holder.tvText.setTextColor(MyUtils.getColorAttr(context, R.attr.munchSecondaryText));
            Typeface typeface = ResourcesCompat.getFont(context, R.font.nunito_black);
            holder.tvText.setTypeface(typeface);
        } else {
            holder.layoutMain.setBackground(ContextCompat.getDrawable(context, R.drawable.datetime_unselected));
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.munchAddonGray));
            Typeface typeface = ResourcesCompat.getFont(context, R.font.nunito);
            holder.tvText.setTypeface(typeface);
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
