/*
 * Renders each MenuItem of a past order. The row shows "quantity X name", a line price, the addon
 * choices flattened into AddonValues in a nested RecyclerView, and an optional note and calorie
 * total. Each sub-addon's choices are joined into one newline-separated text under their choice.
 * Exceptions in a bind are caught and printed. When that happens, the steps after the failure do
 * not run and their views keep whatever the previous bind left. The label helpers build small
 * padded TextViews for a FlowLayout.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.AddonValue;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrderAddon;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrderChoice;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrderSubAddon;
import com.soltatix.orderingapplib.data.customerorder.MenuItem;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartAddonAdapter;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DetailMenuItemAdapter extends RecyclerView.Adapter<DetailMenuItemAdapter.ViewHolder> {

    private List<MenuItem> menuItems;
    Context context;

    public DetailMenuItemAdapter(Context context, List<MenuItem> menuItems) {
        this.menuItems = menuItems;
        this.context = context;
    }

    @Override
    public DetailMenuItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_customer_menu_item_detail, viewGroup, false);
        return new DetailMenuItemAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DetailMenuItemAdapter.ViewHolder viewHolder, final int position) {


        final MenuItem menuItem = menuItems.get(position);

        try {

            // Gives for example "2 X Burger". The quantity is concatenated as-is.
            viewHolder.tvName.setText(menuItem.getQuantity() + " X " + menuItem.getName());

            String priceText;
            // With no addons the line price is price × quantity. Otherwise the addon total is
            // added per unit first: price 8.50, addons 1.25, quantity 2 gives (8.50+1.25)×2 =
            // 19.5, then formatted. The arithmetic is done in float.
            if (menuItem.getAddons() == null) {
                priceText = MyUtils.getFormattedPrice(menuItem.getPrice().floatValue() * menuItem.getQuantity());
            } else {
                priceText = MyUtils.getFormattedPrice((menuItem.getPrice().floatValue() + menuItem.getAddonsTotalPrice()) * menuItem.getQuantity());
            }

            viewHolder.tvPrice.setText(priceText);
            List<AddonValue> addons = new ArrayList<>();
            // A null addon list counts as no addons, so rvAddon still gets a new (empty) adapter
            // and a recycled row drops the previous item's addons.
            try {
                for (CustomerOrderAddon addon : menuItem.getAddons() == null ? new ArrayList<CustomerOrderAddon>() : menuItem.getAddons()) {
                    // Each choice of each addon becomes one AddonValue, so two addons with three
                    // choices in total give three rows.
                    for (CustomerOrderChoice choice : addon.getChoices()) {
                        AddonValue addonvalue = new AddonValue();
                        addonvalue.setAddonText(choice.getFullText());
                        // Only choices that carry a half price get marked as half-and-half choices
                        // with their half value.
                        if(choice.getHalfPrice() != null){
                            addonvalue.setHalf(choice.getHalf());
                            addonvalue.setPizzaChoice(true);
                        }
                        String subAddOntext = "";

                        // Builds one newline-terminated line per sub-choice. For example,
                        // sub-choices "Ranch" and "Blue cheese" give "Ranch\nBlue cheese\n".
                        if (choice.getSubAddons() != null) {
                            for (CustomerOrderSubAddon subAddon : choice.getSubAddons()) {
                                for (CustomerOrderChoice subChoice : subAddon.getChoices()) {
                                    subAddOntext = subAddOntext + subChoice.getFullText() + "\n";
                                }
                            }
                        }

                        // Drops the trailing newline, giving "Ranch\nBlue cheese". With no
                        // sub-choices the string is empty, substring(0, -1) throws, and the catch
                        // leaves it as "".
                        try {
                            subAddOntext = subAddOntext.substring(0, subAddOntext.length() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        addonvalue.setSubAddonText(subAddOntext);
                        addons.add(addonvalue);
                    }
                }

                viewHolder.rvAddon.hasFixedSize();
                // A new layout manager and adapter are set on every bind, so a recycled row never
                // shows the previous item's addons.
                viewHolder.rvAddon.setLayoutManager(new LinearLayoutManager(OrderingApplication.getAppContext()));
                CartAddonAdapter adapter = new CartAddonAdapter(context, addons);
                viewHolder.rvAddon.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(menuItem.getComment().equals("")){
                viewHolder.tvNote.setVisibility(View.GONE);
            }else {
                viewHolder.tvNote.setVisibility(View.VISIBLE);
                viewHolder.tvNote.setText(menuItem.getComment());
            }

            // A total of 0 hides the line. Otherwise it reads the Total string, the number, then
            // the cal string, separated by spaces.
            if(menuItem.getTotalCalorie() == 0){
                viewHolder.tvTotalCalorie.setVisibility(View.GONE);
            }else {
                viewHolder.tvTotalCalorie.setVisibility(View.VISIBLE);
                viewHolder.tvTotalCalorie.setText(context.getString(R.string.Total) + " " + menuItem.getTotalCalorie() + " " + context.getString(R.string.cal));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one label per string in order. It overrides buildLabel's 12sp with 10sp and black text.
     * An exception stops adding at the failing label, and the labels already added stay.
     */
    private void fillAutoSpacingLayout(FlowLayout autoSpacingLayout, List<String> labels) {
        try {
            for (String label : labels) {
                TextView labelTextView = buildLabel(label);
                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                labelTextView.setTextColor(Color.BLACK);
                autoSpacingLayout.addView(labelTextView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context, not the adapter's context, so the label takes no theme from
     * the activity.
     */
    private TextView buildLabel(String text) {
        final TextView labelTextView = new TextView(OrderingApplication.getAppContext());
        Typeface tf = ResourcesCompat.getFont(OrderingApplication.getAppContext(), R.font.nunito);
        labelTextView.setTypeface(tf);

        labelTextView.setText(text);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelTextView.setPadding((int) dpToPx(10), (int) dpToPx(4), (int) dpToPx(10), (int) dpToPx(4));
        labelTextView.setBackgroundResource(R.drawable.label_bg);

        return labelTextView;
    }

    /**
     * Converts dp to px for the current display. At density 2, 10dp gives 20px. Callers cast the
     * result to int, which truncates.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, OrderingApplication.getAppContext().getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice, tvNote, tvTotalCalorie;
        RecyclerView rvAddon;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvPrice = view.findViewById(R.id.tvPrice);
            rvAddon = view.findViewById(R.id.rvAddon);
            tvNote = view.findViewById(R.id.tvNote);
            tvTotalCalorie = view.findViewById(R.id.tvTotalCalorie);
        }
    }
}
