/*
 * Shows each cart line as a row with its price, its name and quantity, a nested list of chosen
 * addons, its note and its calorie total, plus edit and remove actions. onCreateViewHolder
 * inflates the row and ViewHolder caches its views once. onBindViewHolder fills them from the item
 * at that position and builds a new addon list and adapter on every bind. The isConfirmation flag
 * is fixed at construction and hides the divider and the sub layout for a read-only view. Remove
 * goes through the static CartActivity callback, and edit reopens ItemActivity with the item and
 * its position.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.AddonValue;
import com.soltatix.orderingapplib.data.addneworder.NewOrderAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderChoice;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.data.addneworder.NewOrderSubAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderSubChoice;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CartMenuItemAdapter extends RecyclerView.Adapter<CartMenuItemAdapter.ViewHolder> {

    private List<NewOrderMenuItem> menuItems;
    /**
     * Set once in the constructor and read on every bind, so all rows share the same mode.
     */
    boolean isConfirmation;
    Context context;

    public CartMenuItemAdapter(Context context, List<NewOrderMenuItem> menuItems,boolean isConfirmation) {
        this.menuItems = menuItems;
        this.isConfirmation = isConfirmation;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_menuitem, parent, false);
        return new ViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewOrderMenuItem menuItem = menuItems.get(position);
        holder.tvPrice.setText(MyUtils.getFormattedPrice(menuItem.getTotalPrice()));

        if (isConfirmation){
            holder.line.setVisibility(View.GONE);
            holder.layoutSub.setVisibility(View.GONE);
            // A quantity above one is shown as a prefix, so 3 of an item named Pizza shows "3 X
            // Pizza" and a single one shows just the name.
            if (menuItem.getQuantity()>1){
                holder.tvName.setText(menuItem.getQuantity()+" X "+menuItem.getName());
            }else{
                holder.tvName.setText(menuItem.getName());
            }
        }else {
            holder.line.setVisibility(View.VISIBLE);
            holder.layoutSub.setVisibility(View.VISIBLE);
            if (menuItem.getQuantity()>1){
                holder.tvName.setText(menuItem.getQuantity()+" X "+menuItem.getName());
            }else{
                holder.tvName.setText(menuItem.getName());
            }

        }

        // Each choice of each addon becomes one AddonValue, in addon order and then choice order.
        // Any exception in this block is only printed, and the addon list is then not set up for
        // this bind.
        try {
            List<AddonValue> addonValues = new ArrayList<>();
            for (NewOrderAddon newOrderAddon : menuItem.getNewOrderAddons()) {
                for (NewOrderChoice newOrderChoice : newOrderAddon.getChoices()) {
                    AddonValue addonValue = new AddonValue();
                    addonValue.setAddonText(newOrderChoice.getName());
                    addonValue.setHalf(newOrderChoice.getHalf());
                    addonValue.setPizzaChoice(newOrderChoice.isPizzaChoice());
                    String subText = "";
                    if (newOrderChoice.getSubAddons()!=null) {
                        for (NewOrderSubAddon newOrderSubAddon : newOrderChoice.getSubAddons()) {
                            for (NewOrderSubChoice newOrderSubChoice : newOrderSubAddon.getSubChoices()) {
                                // Sub-choice names are joined with a line break after each one, so
                                // two sub-choices give two lines plus a trailing break before
                                // trimming.
                                subText = subText + newOrderSubChoice.getName() + "\n";
                            }
                        }
                    }
                    // Drops the trailing line break. With no sub-choices the string is empty,
                    // substring(0, -1) throws, the exception is printed and the sub text stays
                    // empty.
                    try {
                        subText = subText.substring(0, subText.length() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    addonValue.setSubAddonText(subText);
                    addonValues.add(addonValue);
                }
            }
            holder.rvAddon.hasFixedSize();
            // A new layout manager and adapter are set on every bind, so once this block completes
            // a recycled row never shows the previous item's addons.
            holder.rvAddon.setLayoutManager(new LinearLayoutManager(OrderingApplication.getAppContext()));
            CartAddonAdapter cartAddonAdapter = new CartAddonAdapter(context,addonValues);
            holder.rvAddon.setAdapter(cartAddonAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }


        // An empty instruction hides the note; any other text is shown as it is.
        if (menuItem.getInstruction().equals("")){
            holder.tvNote.setVisibility(View.GONE);
        }else {
            holder.tvNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText(menuItem.getInstruction());
        }

        // Zero calories hides the line. Otherwise the number sits between the Total and cal string
        // resources, so 450 is shown between those two labels.
        if (menuItem.getTotalCalorie()==0){
            holder.tvTotalCalorie.setVisibility(View.GONE);
        }else{
            holder.tvTotalCalorie.setVisibility(View.VISIBLE);
            holder.tvTotalCalorie.setText(context.getString(R.string.Total)+" "+menuItem.getTotalCalorie()+" "+context.getString(R.string.cal));
        }

        // Both listeners capture the position from this bind and pass it on with the click.
        holder.tvRemoveOrder.setOnClickListener(v-> CartActivity.cartMainCallback.onDeleteOrder(position));
        holder.tvEditOrder.setOnClickListener(v->{
            // Opens ItemActivity with this item under the key "newOrderMenuItem", together with
            // true and the row's position.
            MyUtils.startActivity(ItemActivity.class,menuItem,"newOrderMenuItem",true,position);
        });

    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvPrice, tvEditOrder,tvRemoveOrder,tvNote,tvTotalCalorie;
        RecyclerView rvAddon;
        LinearLayout layoutSub;
        View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvEditOrder = itemView.findViewById(R.id.tvEditOrder);
            tvRemoveOrder = itemView.findViewById(R.id.tvRemoveOrder);
            rvAddon = itemView.findViewById(R.id.rvAddon);
            layoutSub = itemView.findViewById(R.id.layoutSub);
            tvNote = itemView.findViewById(R.id.tvNote);
            tvTotalCalorie = itemView.findViewById(R.id.tvTotalCalorie);
            line = itemView.findViewById(R.id.line);
        }



    }

    /**
     * Adds one label per string to the flow layout, in list order, and changes buildLabel's 12sp
     * text to 10sp black. An exception stops any further labels from being added.
     */
    private void fillAutoSpacingLayout(FlowLayout layout, List<String> strings) {
        try {
            for (String s : strings) {
                TextView textView = buildLabel(s);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                textView.setTextColor(Color.BLACK);
                layout.addView(textView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds a padded label in the nunito font on the label_bg background, created from the
     * application context rather than the adapter's context.
     */
    private TextView buildLabel(String text) {
        TextView textView = new TextView(OrderingApplication.getAppContext());
        Typeface typeface = ResourcesCompat.getFont(OrderingApplication.getAppContext(), R.font.nunito);
        textView.setTypeface(typeface);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding((int) dp(10), (int) dp(4), (int) dp(10), (int) dp(4));
        textView.setBackgroundResource(R.drawable.label_bg);
        return textView;
    }

    /**
     * Converts density-independent pixels to pixels using the display metrics; at density 2.0,
     * dp(10) gives 20.0, and callers truncate it with an int cast.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, OrderingApplication.getAppContext().getResources().getDisplayMetrics());
    }
}
