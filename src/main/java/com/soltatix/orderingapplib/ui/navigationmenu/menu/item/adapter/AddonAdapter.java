/*
 * Renders an item's add-on groups as one flat scrolling list of header rows and choice rows. Each
 * Section entry's type picks the layout, and its sectionPosition and indexPosition point into the
 * addons and choices lists. Taps either flip a Choice's preSelect flag directly or open one of
 * three dialogs: clear-or-edit, the full-screen sub-addon picker, or the pizza-half bottom sheet.
 * Every path changes the shared Addon, Choice and SubAddon objects in place, redraws through
 * notifyDataSetChanged or notifyItemChanged, and then calls
 * ItemActivity.itemCallback.updateTotalPrice so the host can recompute the total. Header rows
 * switch to error styling once ItemActivity.isRequiredEnabled is set.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Addon;
import com.soltatix.orderingapplib.data.Choice;
import com.soltatix.orderingapplib.data.Section;
import com.soltatix.orderingapplib.data.SubAddon;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class AddonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first onCreateViewHolder call; openSubAddonDialog inflates its layout with
     * this, so it relies on a row having been created first, which holds because that dialog is
     * only reached from a bound row's click.
     */
    LayoutInflater mInflater;
    /**
     * Flat display list; each entry supplies the row type and two indexes, and its size is the
     * adapter's item count.
     */
    List<Section> items;
    /**
     * Looked up by sectionPosition for the parent group of a choice row and by indexPosition for a
     * header row.
     */
    List<Addon> addons;
    /**
     * Looked up by a choice row's indexPosition, so those indexes must run across all groups
     * rather than restart per group.
     */
    List<Choice> choices;
    Context context;
    /**
     * Static, so one value is shared by every instance; openSubAddonDialog clears it on open and
     * sets it when Done is tapped, while this class's own header binding reads
     * ItemActivity.isRequiredEnabled instead.
     */
    public static boolean isRequiredEnabled = false;

    /**
     * Keeps the caller's list references as given, so the caller and this adapter see the same
     * Choice objects being toggled.
     */
    public AddonAdapter(Context context, List<Section> addonSectionList, List<Addon> addons, List<Choice> addonItemList) {
        this.context = context;
        this.items = addonSectionList;
        this.addons = addons;
        this.choices = addonItemList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the Section's own type code, which onCreateViewHolder compares against
        // Section.HEADER; any other value gets the choice-row layout.
        return items.get(position).type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached from the parent's context and reused later by openSubAddonDialog.
        mInflater = LayoutInflater.from(parent.getContext());
        if (viewType == Section.HEADER) {
            return new HeaderViewholder(mInflater.inflate(R.layout.row_addon_header, parent, false));
        } else {
            return new ItemViewHolder(mInflater.inflate(R.layout.row_addon, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {

        // All three values come from the same Section, so a header and a choice row are told apart
        // only by type().
        int viewType = items.get(listPosition).type();
        int sectionPosition = items.get(listPosition).sectionPosition();
        int indexPosition = items.get(listPosition).indexPosition();
        // Fetched for every row, headers included; for choice rows it is the group whose limits
        // and pizza flag the click listeners below check.
        Addon addon = addons.get(sectionPosition);

        if (viewType == Section.HEADER) {

            // Headers locate their group by indexPosition, not sectionPosition.
            Addon headerAddon = addons.get(indexPosition);

            ((HeaderViewholder) holder).tvAddonName.setText(headerAddon.getName());

            // Only the exact string "mandatory" counts as required; any other selection type falls
            // into the optional branch, and equals is called on it, so it must not be null.
            if (headerAddon.getSelectionType().equals("mandatory")) {
                ((HeaderViewholder) holder).tvRequired.setText(context.getString(R.string.REQUIRED));
                // Worked cases: min 2 and max 2 gives "Select 2"; min 1 and max 3 gives the
                // select-up-to text with 3; min 2 and max 4, or min 0 and max 3, gives the between
                // text with "2 - 4" or "0 - 3".
                if (headerAddon.getSelectMin() == headerAddon.getSelectMax()) {
                    ((HeaderViewholder) holder).tvMinQty.setText(context.getString(R.string.Select) + " " + (headerAddon.getSelectMin()));
                }else if(headerAddon.getSelectMin() == 1 && headerAddon.getSelectMax() > 1){
                    ((HeaderViewholder) holder).tvMinQty.setText(context.getString(R.string.selectupto) + " " + (headerAddon.getSelectMax()));
                } else {
                    ((HeaderViewholder) holder).tvMinQty.setText(context.getString(R.string.selectbetween) + " " + (headerAddon.getSelectMin() + " - " + headerAddon.getSelectMax()));
                }
            } else {
                ((HeaderViewholder) holder).tvRequired.setText(context.getString(R.string.optional));
                ((HeaderViewholder) holder).tvMinQty.setText(context.getString(R.string.optionaladdons));
            }

            // Error styling appears only after the host has turned required checking on and only
            // for mandatory groups. A failing checkMendatory gets the error border plus a shake on
            // layoutAnim, and since every full rebind repeats this, each notifyDataSetChanged
            // shakes every still-failing header again.
            if (ItemActivity.isRequiredEnabled && headerAddon.getSelectionType().equals("mandatory")) {

                if (headerAddon.checkMendatory()) {
                    ((HeaderViewholder) holder).tvRequired.setBackground(ContextCompat.getDrawable(context, R.drawable.required_border_button));
                } else {
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    ((HeaderViewholder) holder).tvRequired.setBackground(ContextCompat.getDrawable(context, R.drawable.required_border_error_button));
                    ((HeaderViewholder) holder).layoutAnim.startAnimation(shake);
                }
            } else {
                ((HeaderViewholder) holder).tvRequired.setBackground(ContextCompat.getDrawable(context, R.drawable.required_border_button));
            }

        } else if (viewType == Section.ITEM) {

            // The choice for this row, taken from the flat choices list by indexPosition.
            Choice selectedItem = choices.get(indexPosition);

            // A calorie value of zero shows just the name; otherwise the count and the cal string
            // are appended in parentheses.
            if (selectedItem.getCalorie() == 0) {
                ((ItemViewHolder) holder).tvName.setText(selectedItem.getName());
            } else {
                ((ItemViewHolder) holder).tvName.setText(selectedItem.getName() + " (" + selectedItem.getCalorie() + " " + context.getString(R.string.cal) + ")");
            }

            // Price is hidden at zero and otherwise shows unit price times quantity, e.g. 1.50
            // with qty 2 shows 3.00; the sub-addon block below may overwrite both visibility and
            // text.
            if (selectedItem.getPrice() == 0) {
                ((ItemViewHolder) holder).tvPrice.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).tvPrice.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tvPrice.setText(MyUtils.getFormattedPrice(selectedItem.getPrice() * selectedItem.getQty()));
            }

            // preSelect 0 means unselected: stepper hidden, empty gray circle shown in
            // layoutCheck.
            if (selectedItem.getPreSelect() == 0) { // Not Selected
                ((ItemViewHolder) holder).tvMinus.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tvQuantity.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tvPlus.setVisibility(View.GONE);

                ((ItemViewHolder) holder).layoutCheck.setVisibility(View.VISIBLE);

                ((ItemViewHolder) holder).ivCheck.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_small));
                ((ItemViewHolder) holder).ivCheck.setColorFilter(ContextCompat.getColor(context, R.color.munchAddonHeader));
            } else { // selected
                // A selected choice that allows multiples swaps the check circle for the
                // minus/quantity/plus stepper, which hides layoutCheck and so its click listener;
                // single-use choices show a filled circle instead.
                if (selectedItem.getMultipleAddons().equals("1")) {

                    ((ItemViewHolder) holder).tvMinus.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tvQuantity.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tvPlus.setVisibility(View.VISIBLE);

                    ((ItemViewHolder) holder).layoutCheck.setVisibility(View.GONE);

                    ((ItemViewHolder) holder).tvQuantity.setText(String.valueOf(selectedItem.getQty()));
                } else {
                    ((ItemViewHolder) holder).tvMinus.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).tvQuantity.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).tvPlus.setVisibility(View.GONE);

                    ((ItemViewHolder) holder).layoutCheck.setVisibility(View.VISIBLE);

                    ((ItemViewHolder) holder).ivCheck.setBackground(ContextCompat.getDrawable(context, R.drawable.secondary_circle));
                    ((ItemViewHolder) holder).ivCheck.setColorFilter(MyUtils.getColorAttr(context, R.attr.munchViewBackground));
                }
            }

            // The half icon shows only for a selected choice in a pizza group: "" is whole, "1" is
            // left and "2" is right, matching the values written by openPizzaAddonDialog.
            if (addon.getPizzaAddon() == 1 && selectedItem.getPreSelect() == 1) {
                ((ItemViewHolder) holder).ivPizzaAddon.setVisibility(View.VISIBLE);
                if (selectedItem.getHalf().equals("")) {
                    ((ItemViewHolder) holder).ivPizzaAddon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pizza_whole));
                } else if (selectedItem.getHalf().equals("1")) {
                    ((ItemViewHolder) holder).ivPizzaAddon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pizza_left));
                } else if (selectedItem.getHalf().equals("2")) {
                    ((ItemViewHolder) holder).ivPizzaAddon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pizza_right));
                }
                ((ItemViewHolder) holder).ivPizzaAddon.setColorFilter(MyUtils.getColorAttr(context, R.attr.addonSelected));
            } else {
                ((ItemViewHolder) holder).ivPizzaAddon.setVisibility(View.GONE);
            }

            // For a selected choice with sub-addons, builds one line per selected sub-choice and
            // adds each sub-choice's price times its quantity to the choice's base price.
            if (selectedItem.getSubAddonsNumber() > 0) {
                if (selectedItem.getPreSelect() == 1) {
                    ((ItemViewHolder) holder).tvSubAddons.setVisibility(View.VISIBLE);
                    // Lines read "- name" and, for quantities above one, "- 2xname", with a
                    // "+price" suffix when the sub-choice has a non-zero price.
                    String subAddonText = "";
                    // Worked example: base 2.00 plus one sub-choice at 0.50 with qty 2 gives 3.00,
                    // and with the choice's own qty 2 the row shows 6.00.
                    float price = selectedItem.getPrice();
                    for (SubAddon subAddon : selectedItem.getSubAddons()) {
                        for (Choice choice : subAddon.getSubChoices()) {
                            if (choice.getPreSelect() == 1) {
                                if (choice.getQty() == 1) {
                                    if (choice.getPrice() == 0) {
                                        subAddonText += "- " + choice.getNameWithCalorie() + "\n";
                                    } else {
                                        subAddonText += "- " + choice.getNameWithCalorie() + "  +" + MyUtils.getFormattedPrice(choice.getPrice()) + "\n";
                                    }
                                } else {
                                    if (choice.getPrice() == 0) {
                                        subAddonText += "- " + choice.getQty() + "x" + choice.getNameWithCalorie() + "\n";
                                    } else {
                                        subAddonText += "- " + choice.getQty() + "x" + choice.getNameWithCalorie() + "  +" + MyUtils.getFormattedPrice(choice.getPrice() * choice.getQty()) + "\n";
                                    }
                                }
                                price += choice.getPrice() * choice.getQty();
                            }
                        }
                    }
                    // Drops the final newline so the text view has no trailing blank line; when
                    // nothing was selected the summary view is hidden instead.
                    try {
                        if (subAddonText.length() > 0) {
                            subAddonText = subAddonText.substring(0, subAddonText.length() - 1);
                        } else {
                            ((ItemViewHolder) holder).tvSubAddons.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Replaces the visibility chosen earlier: a choice whose base price is zero
                    // still shows a price once a paid sub-choice is selected.
                    if (price == 0) {
                        ((ItemViewHolder) holder).tvPrice.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolder) holder).tvPrice.setVisibility(View.VISIBLE);
                    }
                    ((ItemViewHolder) holder).tvPrice.setText(MyUtils.getFormattedPrice(price * selectedItem.getQty()));

                    ((ItemViewHolder) holder).tvSubAddons.setText(subAddonText);
                } else {
                    ((ItemViewHolder) holder).tvSubAddons.setVisibility(View.GONE);
                }
            } else {
                ((ItemViewHolder) holder).tvSubAddons.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).layoutCheck.setOnClickListener(v -> {
                // Routes the tap four ways: single-use choices with sub-addons, multi-use choices
                // with sub-addons, pizza-group choices, and plain toggles.
                if (selectedItem.getSubAddonsNumber() > 0) {
                    // A selected single-use choice asks whether to clear or edit; an unselected
                    // one goes straight to the picker.
                    if (selectedItem.getMultipleAddons().equals("0")) {
                        if (selectedItem.getPreSelect() == 1) {
                            openSubAddonClearOrEditDialog(selectedItem, addon);
                        } else {
                            openSubAddonDialog(selectedItem, addon);
                        }
                    } else {
                        // Multi-use choices open the picker only while the group's count is below
                        // selectMax, e.g. max 3 with count 3 shows the limit message carrying that
                        // count.
                        if (addon.checkMendatoryCount() < addon.getSelectMax()) {
                            openSubAddonDialog(selectedItem, addon);
                        } else {
                            ItemActivity.itemCallback.showInfoMessage(context.getString(R.string.maxaddoninfo1) + " " + addon.checkMendatoryCount() + " " + context.getString(R.string.maxaddoninfo2));
                        }
                    }
                } else if (addon.getPizzaAddon() == 1) {
                    // Unselected pizza choices open the half picker; selected ones are deselected
                    // and their half reset to "" (whole), so the next pick starts from whole.
                    if (selectedItem.getPreSelect() == 0) {
                        openPizzaAddonDialog(selectedItem, addon);
                    } else {
                        selectedItem.setPreSelect(0);
                        selectedItem.setHalf("");
                        notifyDataSetChanged();
                        ItemActivity.itemCallback.updateTotalPrice();
                    }
                } else {
                    // Plain choices with no sub-addons and not in a pizza group toggle in place.
                    if (selectedItem.getPreSelect() == 1) {
                        selectedItem.setPreSelect(0);
                        notifyDataSetChanged();
                        ItemActivity.itemCallback.updateTotalPrice();
                    } else {
                        // The choice is marked selected before checkMendatoryMax runs, so the
                        // check counts this new selection; if it passes, the selection stays.
                        selectedItem.setPreSelect(1);
                        if (addon.checkMendatoryMax()) {
                            notifyDataSetChanged();
                            ItemActivity.itemCallback.updateTotalPrice();
                        } else {
                            // A group with min 1 and max 1 acts like a radio group: every choice
                            // and all of its sub-choices are cleared, then this one is selected
                            // again, since the loop has just cleared it too.
                            if (addon.getSelectMin() == 1 && addon.getSelectMax() == 1) {
                                for (Choice choice : addon.getChoices()) {
                                    choice.setPreSelect(0);
                                    if (choice.getSubAddons() != null) {
                                        for (SubAddon subAddon : choice.getSubAddons()) {
                                            if (subAddon.getSubChoices() != null) {
                                                for (Choice subChoice : subAddon.getSubChoices()) {
                                                    subChoice.setPreSelect(0);
                                                }
                                            }
                                        }
                                    }
                                }
                                selectedItem.setPreSelect(1);
                                notifyDataSetChanged();
                                ItemActivity.itemCallback.updateTotalPrice();
                            } else {
                                // Any other group over its limit has the tentative selection
                                // undone; the row isn't redrawn because its shown state never
                                // changed, and the limit message is shown with the current count.
                                selectedItem.setPreSelect(0);
                                ItemActivity.itemCallback.updateTotalPrice();
                                ItemActivity.itemCallback.showInfoMessage(context.getString(R.string.maxaddoninfo1) + " " + addon.checkMendatoryCount() + " " + context.getString(R.string.maxaddoninfo2));
                            }
                        }
                    }
                }
            });

            ((ItemViewHolder) holder).tvMinus.setOnClickListener(view -> {
                // At quantity 1 minus deselects the choice instead of reaching zero, leaving qty
                // at 1 and resetting the first sub-addon's sub-choices to unselected with quantity
                // 1.
                if (selectedItem.getQty() == 1) {
                    selectedItem.setPreSelect(0);
                    if (selectedItem.getSubAddons() != null) {
                        for (Choice choice : selectedItem.getSubAddons().get(0).getSubChoices()) {
                            choice.setPreSelect(0);
                            choice.setQty(1);
                        }
                    }
                } else {
                    selectedItem.setQty(selectedItem.getQty() - 1);
                }
                // Only this row is redrawn, because a quantity change affects no other row's
                // display here.
                notifyItemChanged(listPosition);
                ItemActivity.itemCallback.updateTotalPrice();
            });

            ((ItemViewHolder) holder).tvPlus.setOnClickListener(view -> {
                // The increment is applied first so addon.checkMendatory() judges the new
                // quantity; if it fails, the quantity is rolled back and the limit message shown.
                selectedItem.setQty(selectedItem.getQty() + 1);
                if (addon.checkMendatory()) {
                    notifyItemChanged(listPosition);
                    ItemActivity.itemCallback.updateTotalPrice();
                } else {
                    selectedItem.setQty(selectedItem.getQty() - 1);
                    ItemActivity.itemCallback.showInfoMessage(context.getString(R.string.maxaddoninfo1) + " " + addon.checkMendatoryCount() + " " + context.getString(R.string.maxaddoninfo2));
                }
            });
        }
    }

    /**
     * Action (labelled clear) deselects the choice and every sub-choice; Cancel (labelled edit)
     * closes this dialog and reopens the sub-addon picker on the same choice.
     */
    public void openSubAddonClearOrEditDialog(Choice choice, Addon addon) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView, as Android rejects feature requests
        // once content is set.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_info);
        dialog.setCancelable(true);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvDesc = dialog.findViewById(R.id.tvDesc);
        TextView tvAction = dialog.findViewById(R.id.tvAction);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvTitle.setText(context.getString(R.string.clearoredit));
        tvDesc.setText(context.getString(R.string.clearoreditdesc));
        tvAction.setText(context.getString(R.string.clear));
        tvCancel.setText(context.getString(R.string.edit));

        tvAction.setOnClickListener(v -> {
            dialog.dismiss();
            choice.setPreSelect(0);
            // If getSubAddons() returns null the loop throws and the catch logs it; the choice
            // still ends up deselected and the list and total still refresh.
            try {
                for (SubAddon subAddon : choice.getSubAddons()) {
                    if (subAddon.getSubChoices() != null) {
                        for (Choice subChoice : subAddon.getSubChoices()) {
                            subChoice.setPreSelect(0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
            ItemActivity.itemCallback.updateTotalPrice();
        });

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            openSubAddonDialog(choice, addon);
        });

        ClickGuard.guard(tvAction, tvCancel);

        dialog.show();
    }

    /**
     * Flattens the choice's sub-addons into a second section list and hands it to SubAddonAdapter
     * in a full-screen dialog; Done decides whether the parent choice becomes selected.
     */
    public void openSubAddonDialog(Choice choice, Addon addon) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View view = mInflater.inflate(R.layout.dialog_sub_addon, null);
        dialog.setContentView(view);

        // Turned off on each open so required-group errors stay hidden until the user first taps
        // Done.
        isRequiredEnabled = false;

        List<Section> addonSectionItemList = new ArrayList<>();
        List<SubAddon> subAddonSectionList = new ArrayList<>();
        List<Choice> subAddonChoiceList = new ArrayList<>();

        List<SubAddon> subAddons = choice.getSubAddons();

        // Runs across all sub-addons, not per sub-addon, so each sub-choice gets a unique index
        // into subAddonChoiceList.
        int choiceIndex = 0;

        // Worked example: sub-addons A with 2 choices and B with 3 give A,a,a,B,b,b,b; A and B get
        // section and index 0 and 1, and their choices get indexes 0-1 and 2-4.
        for (int i = 0; i < subAddons.size(); i++) {

            SubAddon subAddon = subAddons.get(i);
            subAddon.setSection(i);
            subAddon.setIndex(i);
            subAddonSectionList.add(subAddon);
            addonSectionItemList.add(subAddon);

            for (int j = 0; j < subAddon.getSubChoices().size(); j++) {
                Choice addonItem = subAddon.getSubChoices().get(j);
                // Forced to "0" on every open, so sub-choices are always single-use inside the
                // picker.
                addonItem.setMultipleAddons("0");
                addonItem.setSection(i);
                addonItem.setIndex(choiceIndex);
                subAddonChoiceList.add(addonItem);
                choiceIndex++;
                addonSectionItemList.add(addonItem);
            }
        }

        RecyclerView rvSubAddon = dialog.findViewById(R.id.rvSubAddon);
        rvSubAddon.setHasFixedSize(true);
        rvSubAddon.setLayoutManager(new LinearLayoutManager(context));
        SubAddonAdapter subAddonAdapter = new SubAddonAdapter(view, context, addonSectionItemList, subAddons, subAddonChoiceList);
        rvSubAddon.setAdapter(subAddonAdapter);

        TextView tvDone = dialog.findViewById(R.id.tvDone);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        // Closing only dismisses; it doesn't change the parent choice's preSelect.
        ivClose.setOnClickListener(v -> dialog.dismiss());

        tvTitle.setText(choice.getName());

        // Done enables required checking, then runs checkMandatory on every sub-addon without
        // stopping early; any failure keeps the dialog open and refreshes the picker so it can
        // show its errors.
        tvDone.setOnClickListener(v -> {
            isRequiredEnabled = true;
            boolean isAllowed = true;
            for (SubAddon subAddon : subAddons) {
                if (!subAddon.checkMandatory()) {
                    isAllowed = false;
                }
            }
            try {
                if (isAllowed) {
                    // In a min 1 max 1 group, every other choice (compared by id, so ids must be
                    // non-null) and its sub-choices are cleared before this one is settled.
                    if (addon.getSelectMax() == 1 && addon.getSelectMin() == 1) {
                        for (Choice cho : addon.getChoices()) {
                            if (!cho.getId().equals(choice.getId())) {
                                cho.setPreSelect(0);
                                if (cho.getSubAddons() != null) {
                                    for (SubAddon subAddon : cho.getSubAddons()) {
                                        if (subAddon.getSubChoices() != null) {
                                            for (Choice subChoice : subAddon.getSubChoices()) {
                                                subChoice.setPreSelect(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The choice becomes selected only when some sub-addon has a checked
                        // sub-choice or is optional; otherwise it is deselected but the dialog
                        // still closes.
                        boolean isSelected = false;
                        for (SubAddon subAddon : choice.getSubAddons()) {
                            if (subAddon.getCheckedCount() > 0 || subAddon.getSelectionType().equals("optional")) {
                                isSelected = true;
                                break;
                            }
                        }
                        if (isSelected) {
                            try {
                                choice.setPreSelect(1);
                                notifyDataSetChanged();
                                ItemActivity.itemCallback.updateTotalPrice();
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            choice.setPreSelect(0);
                            notifyDataSetChanged();
                            ItemActivity.itemCallback.updateTotalPrice();
                            dialog.dismiss();
                        }
                    } else {
                        // Multi-select groups select the choice outright; their limit was already
                        // checked before the picker opened.
                        choice.setPreSelect(1);
                        notifyDataSetChanged();
                        ItemActivity.itemCallback.updateTotalPrice();
                        dialog.dismiss();
                    }
                } else {
                    subAddonAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Bottom sheet for choosing whole, left or right; nothing changes on the choice until Done is
     * tapped.
     */
    public void openPizzaAddonDialog(Choice choice, Addon addon) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_pizza_addon);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);

        LinearLayout layoutWhole = dialog.findViewById(R.id.layoutWhole);
        ImageView ivWhole = dialog.findViewById(R.id.ivWhole);
        TextView tvWhole = dialog.findViewById(R.id.tvWhole);
        TextView tvWholePrice = dialog.findViewById(R.id.tvWholePrice);

        LinearLayout layoutLeft = dialog.findViewById(R.id.layoutLeft);
        ImageView ivLeft = dialog.findViewById(R.id.ivLeft);
        TextView tvLeft = dialog.findViewById(R.id.tvLeft);
        TextView tvLeftPrice = dialog.findViewById(R.id.tvLeftPrice);

        LinearLayout layoutRight = dialog.findViewById(R.id.layoutRight);
        ImageView ivRight = dialog.findViewById(R.id.ivRight);
        TextView tvRight = dialog.findViewById(R.id.tvRight);
        TextView tvRightPrice = dialog.findViewById(R.id.tvRightPrice);

        TextView tvDone = dialog.findViewById(R.id.tvDone);

        tvTitle.setText(context.getString(R.string.choose) + " " + choice.getName() + " " + context.getString(R.string.sideonyourpizza));

        // A zero whole price leaves the price text empty rather than showing a formatted zero.
        if (choice.getPrice() == 0) {
            tvWholePrice.setText("");
        } else {
            tvWholePrice.setText(MyUtils.getFormattedPrice(choice.getPrice()));
        }

        // Half price is a string: "0" or "" blanks both half labels, and any other value must
        // parse as a float or parseFloat throws.
        if (choice.getHalfPrice().equals("0") || choice.getHalfPrice().equals("")) {
            tvLeftPrice.setText("");
            tvRightPrice.setText("");
        } else {
            tvLeftPrice.setText(MyUtils.getFormattedPrice(Float.parseFloat(choice.getHalfPrice())));
            tvRightPrice.setText(MyUtils.getFormattedPrice(Float.parseFloat(choice.getHalfPrice())));
        }

        // One-element array so the click lambdas can reassign the pending choice, since captured
        // locals must be effectively final.
        String[] half = {choice.getHalf()};

        setPizzaAddonColors(half[0], ivWhole, ivLeft, ivRight, tvWhole, tvWholePrice, tvRight, tvRightPrice, tvLeft, tvLeftPrice);

        // Commits the pending half and selects the choice in one step; closing the sheet any other
        // way discards the pending half.
        tvDone.setOnClickListener(v -> {
            choice.setHalf(half[0]);
            choice.setPreSelect(1);
            notifyDataSetChanged();
            ItemActivity.itemCallback.updateTotalPrice();
            dialog.dismiss();
        });

        layoutWhole.setOnClickListener(v -> {
            half[0] = "";
            setPizzaAddonColors(half[0], ivWhole, ivLeft, ivRight, tvWhole, tvWholePrice, tvRight, tvRightPrice, tvLeft, tvLeftPrice);
        });

        layoutLeft.setOnClickListener(v -> {
            half[0] = "1";
            setPizzaAddonColors(half[0], ivWhole, ivLeft, ivRight, tvWhole, tvWholePrice, tvRight, tvRightPrice, tvLeft, tvLeftPrice);
        });

        layoutRight.setOnClickListener(v -> {
            half[0] = "2";
            setPizzaAddonColors(half[0], ivWhole, ivLeft, ivRight, tvWhole, tvWholePrice, tvRight, tvRightPrice, tvLeft, tvLeftPrice);
        });

        dialog.show();
    }

    /**
     * Highlights the option matching half ("" whole, "1" left, "2" right) with the addonSelected
     * tint, primary text color and bold font, and grays the other two; any other value leaves all
     * views unchanged.
     */
    public void setPizzaAddonColors(String half, ImageView ivWhole, ImageView ivLeft, ImageView ivRight, TextView tvWhole, TextView tvWholePrice, TextView tvRight, TextView tvRightPrice, TextView tvLeft, TextView tvLeftPrice) {

        // Both fonts are loaded on every call, including each tap on an option.
        Typeface normal = ResourcesCompat.getFont(context, R.font.nunito);
        Typeface bold = ResourcesCompat.getFont(context, R.font.nunito_bold);

        if (half.equals("")) { // whole

            ivWhole.setColorFilter(MyUtils.getColorAttr(context, R.attr.addonSelected));
            tvWhole.setTextColor(MyUtils.getColorAttr(context, R.attr.munchPrimaryText));
            tvWhole.setTypeface(bold);
            tvWholePrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchPrimaryText));
            tvWholePrice.setTypeface(bold);

            ivLeft.setColorFilter(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvLeft.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvLeft.setTypeface(normal);
            tvLeftPrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvLeftPrice.setTypeface(normal);

            ivRight.setColorFilter(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvRight.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvRight.setTypeface(normal);
            tvRightPrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvRightPrice.setTypeface(normal);

        } else if (half.equals("1")) { // left

            ivWhole.setColorFilter(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvWhole.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvWhole.setTypeface(normal);
            tvWholePrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvWholePrice.setTypeface(normal);

            ivLeft.setColorFilter(MyUtils.getColorAttr(context, R.attr.addonSelected));
            tvLeft.setTextColor(MyUtils.getColorAttr(context, R.attr.munchPrimaryText));
            tvLeft.setTypeface(bold);
            tvLeftPrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchPrimaryText));
            tvLeftPrice.setTypeface(bold);

            ivRight.setColorFilter(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvRight.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvRight.setTypeface(normal);
            tvRightPrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvRightPrice.setTypeface(normal);

        } else if (half.equals("2")) { // right

            ivWhole.setColorFilter(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvWhole.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvWhole.setTypeface(normal);
            tvWholePrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvWholePrice.setTypeface(normal);

            ivLeft.setColorFilter(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvLeft.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvLeft.setTypeface(normal);
            tvLeftPrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchAddonGray));
            tvLeftPrice.setTypeface(normal);

            ivRight.setColorFilter(MyUtils.getColorAttr(context, R.attr.addonSelected));
            tvRight.setTextColor(MyUtils.getColorAttr(context, R.attr.munchPrimaryText));
            tvRight.setTypeface(bold);
            tvRightPrice.setTextColor(MyUtils.getColorAttr(context, R.attr.munchPrimaryText));
            tvRightPrice.setTypeface(bold);

        }
    }

    @Override
    public int getItemCount() {
        // Counts headers and choice rows together, since both live in the one flat list.
        return items.size();
    }

    /**
     * layoutAnim is the view the shake animation runs on when a required group fails.
     */
    public static class HeaderViewholder extends RecyclerView.ViewHolder {

        LinearLayout layoutAnim;
        TextView tvAddonName;
        TextView tvRequired;
        TextView tvMinQty;

        HeaderViewholder(View itemView) {
            super(itemView);
            layoutAnim = itemView.findViewById(R.id.layoutAnim);
            tvAddonName = itemView.findViewById(R.id.tvAddonName);
            tvRequired = itemView.findViewById(R.id.tvRequired);
            tvMinQty = itemView.findViewById(R.id.tvMinQty);
        }
    }

    /**
     * tvMinus and tvPlus are the stepper's click targets and layoutCheck is the select toggle;
     * binding hides one set or the other depending on selection and multipleAddons.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvPrice, tvQuantity, tvSubAddons;
        LinearLayout tvMinus, tvPlus;
        LinearLayout layoutCheck;
        ImageView ivCheck, ivPizzaAddon;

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
            ivPizzaAddon = itemView.findViewById(R.id.ivPizzaAddon);
        }
    }
}
