/*
 * Shows addon groups and their choices as one flat RecyclerView with sticky headers. Each Section
 * in items is a HEADER or an ITEM row: sectionPosition picks the owning SubAddon in addons, and
 * indexPosition picks the addon for a header or the Choice for an item. Header rows show the group
 * name, a required or optional label and the selection rule. Item rows show either a checkbox or a
 * quantity stepper. Click handlers change the shared Choice objects in place, then refresh rows
 * and call ItemActivity.itemCallback to recompute the total or show a limit message. StickyAdapter
 * draws the pinned header through getHeaderPositionForItem, onCreateHeaderViewHolder and
 * onBindHeaderViewHolder.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Choice;
import com.soltatix.orderingapplib.data.Section;
import com.soltatix.orderingapplib.data.SubAddon;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.views.stickyheader.StickyAdapter;

import java.util.List;

public class SubAddonAdapter extends StickyAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {
    /**
     * Flat row list; its size is the item count, and its type values are the view types.
     */
    List<Section> items;
    List<SubAddon> addons;
    /**
     * Indexed by an item row's indexPosition, not by its adapter position.
     */
    List<Choice> choices;
    Context context;
    /**
     * Passed to showInfoMessage as the view the limit message is shown against.
     */
    View view;

    public SubAddonAdapter(View view, Context context, List<Section> items, List<SubAddon> addons, List<Choice> choices) {
        this.view = view;
        this.items = items;
        this.addons = addons;
        this.choices = choices;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // View types are the Section type values, so any type other than HEADER inflates an item
        // row.
        return viewType == Section.HEADER ? new HeaderViewholder(layoutInflater.inflate(R.layout.row_addon_header, parent, false))
                : new ItemViewHolder(layoutInflater.inflate(R.layout.row_addon, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = items.get(position).type();
        int sectionPosition = items.get(position).sectionPosition();
        int indexPosition = items.get(position).indexPosition();
        // Group of the current row, looked up by sectionPosition; the item click handlers check
        // their limits against this group.
        SubAddon subAddon = addons.get(sectionPosition);

        if (type == Section.HEADER) {
            SubAddon addon = addons.get(indexPosition);
            ((HeaderViewholder) holder).tvAddonName.setText(addon.getName());
            // Only the exact value "mandatory" counts as required; any other selection type is
            // shown as optional.
            if (addon.getSelectionType().equals("mandatory")) {
                ((HeaderViewholder) holder).tvRequired.setText(context.getString(R.string.REQUIRED));
                // With min 2 and max 2 this shows "Select 2"; min 1 and max 3 gives the
                // select-up-to text with 3; min 2 and max 4 (or min 0 and max 3) falls to the
                // between form, e.g. "2 - 4".
                if (addon.getSelectMin() == addon.getSelectMax())
                    ((HeaderViewholder) holder).tvMinQty.setText(context.getString(R.string.Select) + " " + addon.getSelectMin());
                else {
                    if (addon.getSelectMin() == 1 && addon.getSelectMax() > 1)
                        ((HeaderViewholder) holder).tvMinQty.setText(context.getString(R.string.selectupto) + " " + (addon.getSelectMax()));
                    else
                        ((HeaderViewholder) holder).tvMinQty.setText(context.getString(R.string.selectbetween) + " " + addon.getSelectMin() + " - " + addon.getSelectMax());
                }
            } else {
                ((HeaderViewholder) holder).tvRequired.setText(context.getString(R.string.optional));
                ((HeaderViewholder) holder).tvMinQty.setText(context.getString(R.string.optionaladdons));

            }
            // Required groups are only marked once the flag is set: a group passing checkMandatory
            // gets the normal border, and a failing one gets the error border and a shake.
            if (AddonAdapter.isRequiredEnabled) {
                if (addon.getSelectionType().equals("mandatory"))
                    if (addon.checkMandatory()) {
                        ((HeaderViewholder) holder).tvRequired.setBackground(ContextCompat.getDrawable(context, R.drawable.required_border_button));
                    } else {
                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        ((HeaderViewholder) holder).tvRequired.setBackground(ContextCompat.getDrawable(context, R.drawable.required_border_error_button));
                        ((HeaderViewholder) holder).tvRequired.startAnimation(shake);
                    }
            }
        } else if (type == Section.ITEM) {
            // For item rows indexPosition indexes choices, which is a different list from addons.
            Choice choice = choices.get(indexPosition);
            // A calorie value of 0 leaves the name alone; 120 gives "Name (120 cal)", with the
            // unit taken from string resources.
            if (choice.getCalorie() == 0) {
                ((ItemViewHolder) holder).tvName.setText(choice.getName());
            } else {
                ((ItemViewHolder) holder).tvName.setText(choice.getName() + " (" + choice.getCalorie() + " " + context.getString(R.string.cal) + ")");
            }
            // Shows the line total, not the unit price: a price of 1.50 with qty 2 shows 3.00 as
            // formatted by MyUtils, and a price of 0 shows nothing.
            if (choice.getPrice() == 0) {
                ((ItemViewHolder) holder).tvPrice.setText("");
            } else {
                ((ItemViewHolder) holder).tvPrice.setText(MyUtils.getFormattedPrice(choice.getPrice() * choice.getQty()));
            }
            // preSelect 0 means unselected, shown as an empty gray circle with no stepper. Once
            // selected, a group with multipleAddons "1" shows the stepper with the current qty,
            // and any other group shows a filled circle.
            if (choice.getPreSelect() == 0) {
                ((ItemViewHolder) holder).tvMinus.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tvQuantity.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tvPlus.setVisibility(View.GONE);
                ((ItemViewHolder) holder).layoutCheck.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).ivCheck.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_small));
                ((ItemViewHolder) holder).ivCheck.setColorFilter(ContextCompat.getColor(context, R.color.munchAddonHeader));
            } else {
                if (subAddon.getMultipleAddons().equals("1")) {
                    ((ItemViewHolder) holder).tvMinus.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tvQuantity.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tvPlus.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).layoutCheck.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).tvQuantity.setText(String.valueOf(choice.getQty()));
                } else {
                    ((ItemViewHolder) holder).tvMinus.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).tvQuantity.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).tvPlus.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).layoutCheck.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).ivCheck.setBackground(ContextCompat.getDrawable(context, R.drawable.secondary_circle));
                    ((ItemViewHolder) holder).ivCheck.setColorFilter(MyUtils.getColorAttr(context, R.attr.munchViewBackground));
                }
            }
            //sub addon textview is always hidden
            ((ItemViewHolder) holder).tvSubAddons.setVisibility(View.GONE);
            //pre selected checkbox
            ((ItemViewHolder) holder).layoutCheck.setOnClickListener(v -> {
                // Taps on the checkbox only act for choices with no sub addons.
                if (choice.getSubAddonsNumber() <= 0) {
                    // A selected choice is simply cleared, and the whole list is refreshed so the
                    // header's required state is redrawn too.
                    if (choice.getPreSelect() == 1) {
                        choice.setPreSelect(0);
                        notifyDataSetChanged();
                        ItemActivity.itemCallback.updateTotalPrice();
                    } else {
                        // The choice is selected first so the group check counts it; if the group
                        // rejects it, it is reverted below.
                        choice.setPreSelect(1);
                        //check max addon if eligible add addon
                        if (subAddon.checkMendatoryMax()) {
                            notifyDataSetChanged();
                            ItemActivity.itemCallback.updateTotalPrice();
                        } else if (subAddon.getSelectMin() == 1 && subAddon.getSelectMax() == 1) {
                            // This loop may clear the tapped choice as well, which is why it is
                            // selected again right after.
                            for (Choice subChoice : subAddon.getSubChoices())
                                subChoice.setPreSelect(0);
                            choice.setPreSelect(1);
                            notifyDataSetChanged();
                            ItemActivity.itemCallback.updateTotalPrice();

                        } else {
                            // The tentative selection is undone before the message reports the
                            // count from checkMandatoryCount.
                            choice.setPreSelect(0);
                            //if error show message
                            ItemActivity.itemCallback.showInfoMessage(view, context.getString(R.string.maxaddoninfo1) + " " + subAddon.checkMandatoryCount() + " " + context.getString(R.string.maxaddoninfo2));
                        }
                    }
                }
            });
            //decrement
            ((ItemViewHolder) holder).tvMinus.setOnClickListener(v -> {
                // At qty 1, pressing minus unselects the choice instead of going to 0, and resets
                // the first sub addon's choices to unselected with qty 1.
                if (choice.getQty() == 1) {
                    choice.setPreSelect(0);
                    if (choice.getSubAddons() != null) {
                        for (Choice subAddonChoice : choice.getSubAddons().get(0).getSubChoices()) {
                            subAddonChoice.setPreSelect(0);
                            subAddonChoice.setQty(1);
                        }
                    }

                } else
                    choice.setQty(choice.getQty() - 1);
                // The full refresh also rebinds the header, so its required state follows a
                // choice deselected here.
                notifyDataSetChanged();
                ItemActivity.itemCallback.updateTotalPrice();
            });
            //increment
            ((ItemViewHolder) holder).tvPlus.setOnClickListener(v -> {
                // Qty is raised first so checkMandatory sees the new count; a failing check lowers
                // it again, leaving the choice unchanged.
                choice.setQty(choice.getQty() + 1);
                //check max addon if eligible add addon
                if (subAddon.checkMandatory()) {
                    // Only this row is redrawn, for its qty and line total; the header is not
                    // rebound on this path.
                    notifyItemChanged(position);
                    ItemActivity.itemCallback.updateTotalPrice();
                } else {
                    //if error show message
                    choice.setQty(choice.getQty() - 1);
                    ItemActivity.itemCallback.showInfoMessage(view, context.getString(R.string.maxaddoninfo1) + " " + subAddon.checkMandatoryCount() + " " + context.getString(R.string.maxaddoninfo2));
                }

            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same Section type values that onCreateViewHolder compares against HEADER.
        return items.get(position).type();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Returns the row's sectionPosition; onBindHeaderViewHolder uses its position argument as
        // an index into addons, so the two are expected to match.
        return items.get(itemPosition).sectionPosition();

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, final int position) {

        // The pinned header shows the rule as Min/Max, e.g. min 1 and max 3 gives "Min 1 Max 3"
        // and min 2 and max 2 gives "Min 2". It reads ItemActivity's flag rather than
        // AddonAdapter's, and marks state with text and background colors, shaking layoutAnim
        // instead of tvRequired.
        SubAddon addon = addons.get(position);

        ((HeaderViewholder) viewholder).tvAddonName.setText(addon.getName());
        if (addon.getSelectMin() == addon.getSelectMax())
            ((HeaderViewholder) viewholder).tvMinQty.setText(context.getString(R.string.Min) + " " + addon.getSelectMin());
        else
            ((HeaderViewholder) viewholder).tvMinQty.setText(context.getString(R.string.Min) + " " + addon.getSelectMin() + " " + context.getString(R.string.Max) + " " + addon.getSelectMax());
        if (addon.getSelectionType().equals("mandatory"))
            ((HeaderViewholder) viewholder).tvRequired.setText(context.getString(R.string.REQUIRED));
        else
            ((HeaderViewholder) viewholder).tvRequired.setText(context.getString(R.string.optional));

        if (ItemActivity.isRequiredEnabled) {
            if (addon.getSelectionType().equals("mandatory"))
                if (addon.checkMandatory()) {
                    ((HeaderViewholder) viewholder).tvRequired.setBackgroundColor(ContextCompat.getColor(context, R.color.munchSecondary));
                    ((HeaderViewholder) viewholder).tvRequired.setTextColor(ContextCompat.getColor(context, R.color.munchSecondaryText));
                } else {
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    ((HeaderViewholder) viewholder).tvRequired.setBackgroundColor(Color.TRANSPARENT);
                    ((HeaderViewholder) viewholder).tvRequired.setTextColor(ContextCompat.getColor(context, R.color.munchRed));
                    ((HeaderViewholder) viewholder).layoutAnim.startAnimation(shake);
                }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Goes through createViewHolder with the HEADER type so the pinned header is a
        // HeaderViewholder, which the cast in onBindHeaderViewHolder relies on.
        return createViewHolder(parent, Section.HEADER);
    }

    /**
     * Caches the header views once per inflation so binds do no lookups; layoutAnim is the view
     * the pinned header shakes.
     */
    public static class HeaderViewholder extends RecyclerView.ViewHolder {
        TextView tvAddonName;
        TextView tvRequired;
        TextView tvMinQty;
        LinearLayout layoutAnim;

        HeaderViewholder(View itemView) {
            super(itemView);
            layoutAnim = itemView.findViewById(R.id.layoutAnim);
            tvAddonName = itemView.findViewById(R.id.tvAddonName);
            tvRequired = itemView.findViewById(R.id.tvRequired);
            tvMinQty = itemView.findViewById(R.id.tvMinQty);
        }
    }

    /**
     * Caches the row views; tvMinus and tvPlus are LinearLayouts that serve as click targets, and
     * tvSubAddons is always hidden on bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutCheck;
        TextView tvName;
        TextView tvPrice;
        TextView tvQuantity;
        LinearLayout tvMinus;
        LinearLayout tvPlus;
        ImageView ivCheck;
        TextView tvSubAddons;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvMinus = itemView.findViewById(R.id.tvMinus);
            tvPlus = itemView.findViewById(R.id.tvPlus);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            tvSubAddons = itemView.findViewById(R.id.tvSubAddons);
            layoutCheck = itemView.findViewById(R.id.layoutCheck);
        }
    }
}
