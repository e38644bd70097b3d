/*
 * Lists a cart item's add-ons in a RecyclerView. Each row shows the add-on text and an optional
 * sub-add-on line. Pizza choices also get a whole, left or right icon and label, chosen from the
 * half code. Rows are recycled, so onBindViewHolder sets visibility in both branches of each
 * choice.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.AddonValue;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class CartAddonAdapter extends RecyclerView.Adapter<CartAddonAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes to this list show only after the owner notifies
     * the adapter.
     */
    private List<AddonValue> addonValues;
    /**
     * Supplies the drawables, strings and theme colour, so it must carry a theme that defines
     * addonSelected.
     */
    Context context;

    public CartAddonAdapter(Context context, List<AddonValue> addonValues) {
        this.addonValues = addonValues;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_menuitem_addon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddonValue addonValue = addonValues.get(position);
        // Prefixes a dash, so "Extra cheese" is shown as "- Extra cheese".
        holder.txAddonText.setText("- " + addonValue.getAddonText());

        if (addonValue.isPizzaChoice()) {

            holder.ivPizzaAddon.setVisibility(View.VISIBLE);
            holder.tvPizzaAddonText.setVisibility(View.VISIBLE);
            // A null half code and an empty one both mean the whole pizza; "1" maps to the left
            // side and "2" to the right.
            if (addonValue.getHalf() == null) {
                holder.ivPizzaAddon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pizza_whole));
                holder.tvPizzaAddonText.setText(context.getString(R.string.whole));
            } else if (addonValue.getHalf().equals("")) {
                holder.ivPizzaAddon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pizza_whole));
                holder.tvPizzaAddonText.setText(context.getString(R.string.whole));
            } else if (addonValue.getHalf().equals("1")) {
                holder.ivPizzaAddon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pizza_left));
                holder.tvPizzaAddonText.setText(context.getString(R.string.leftside));
            } else if (addonValue.getHalf().equals("2")) {
                holder.ivPizzaAddon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pizza_right));
                holder.tvPizzaAddonText.setText(context.getString(R.string.rightside));
            }

            // The tint is applied after the branch, so whichever pizza drawable was chosen gets
            // the theme's addonSelected colour.
            holder.ivPizzaAddon.setColorFilter(MyUtils.getColorAttr(context, R.attr.addonSelected));

        } else {
            // Hiding in the else branch clears a recycled row that last showed a pizza add-on.
            holder.ivPizzaAddon.setVisibility(View.GONE);
            holder.tvPizzaAddonText.setVisibility(View.GONE);
        }

        // getSubAddonText must not return null, since equals is called on it; an empty string
        // hides the sub-add-on line.
        if (addonValue.getSubAddonText().equals("")) {
            holder.tvSubAddonsText.setVisibility(View.GONE);
        } else {
            holder.tvSubAddonsText.setVisibility(View.VISIBLE);
            holder.tvSubAddonsText.setText(addonValue.getSubAddonText());
        }

    }

    @Override
    public int getItemCount() {
        return addonValues.size();
    }

    /**
     * Finds the four row views once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPizzaAddonText;
        ImageView ivPizzaAddon;
        TextView txAddonText;
        TextView tvSubAddonsText;

        public ViewHolder(View itemView) {
            super(itemView);
            txAddonText = itemView.findViewById(R.id.txAddonText);
            tvPizzaAddonText = itemView.findViewById(R.id.tvPizzaAddonText);
            tvSubAddonsText = itemView.findViewById(R.id.tvSubAddonsText);
            ivPizzaAddon = itemView.findViewById(R.id.ivPizzaAddon);

        }
    }


}
