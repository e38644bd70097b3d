/*
 * Holds one choice within an addon as mapped by Gson, together with the quantity, half and
 * preselect state that the ordering screens change on it. getPrice picks the full or the half
 * price by the half field. getTotalPrice adds nested sub-choices from its SubAddon lists and
 * multiplies by qty, and getFullText turns that total into the line shown to the user. Through
 * Section it serves as an ITEM row, with section and index set by whoever lays out the list.
 * Addon's checks read preSelect and qty from each of its choices.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.io.Serializable;
import java.util.List;

public class Choice implements Section, Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("addon_id")
    private String addonId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("calorie")
    private int calorie;

    @Expose
    @SerializedName("price")
    private float price = 0.0f;

    /**
     * Kept as a string; getPrice treats "" and "0" as no half price and parses anything else as a
     * float.
     */
    @Expose
    @SerializedName("half_price")
    private String halfPrice = "0";

    @Expose
    @SerializedName("sequence")
    private int sequence;

    @Expose
    @SerializedName("option_parent_id")
    private int optionParentId;

    @Expose
    @SerializedName("taxable")
    private int taxable;

    @Expose
    @SerializedName("choiceitem_id")
    private String choiceitemId;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("subaddons_number")
    private int subAddonsNumber;

    @Expose
    @SerializedName("subaddons")
    private List<SubAddon> subAddons;


    private String multipleAddons = "1";//1 is yes 0 is no

    /**
     * Gson does not map this field, so each choice starts with a quantity of 1.
     */
    private int qty = 1;


    /**
     * Empty means a whole choice; any other value makes getPrice use halfPrice.
     */
    String half = "";


    @Expose
    @SerializedName("pre_select")
    private int preSelect;


    int section;
    int index;


    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getMultipleAddons() {
        return multipleAddons;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setMultipleAddons(String multipleAddons) {
        this.multipleAddons = multipleAddons;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getAddonId() {
        return addonId;
    }

    public void setAddonId(String addonId) {
        this.addonId = addonId;
    }


    public String getName() {
        return name;
    }

    /**
     * Appends the calorie count only when it is nonzero, as in "Cheese (80 cal.)"; with 0 the bare
     * name comes back.
     */
    public String getNameWithCalorie() {
        if (calorie == 0) {
            return name;
        }
        return name + " (" + calorie + " cal.)";
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * A choice with a non-empty half returns 0 when halfPrice is "" or "0", even if price is set.
     * A halfPrice that is not a number makes parseFloat throw NumberFormatException.
     */
    public float getPrice() {
        if (half.equals("")) {
            return price;
        } else {
            if (halfPrice.equals("") || halfPrice.equals("0")) {
                return 0;
            } else {
                return Float.parseFloat(halfPrice);
            }
        }
    }

    public void setPrice(float price) {
        this.price = price;
    }


    public String getHalfPrice() {
        return halfPrice;
    }

    public void setHalfPrice(String halfPrice) {
        this.halfPrice = halfPrice;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getOptionParentId() {
        return optionParentId;
    }

    public void setOptionParentId(int optionParentId) {
        this.optionParentId = optionParentId;
    }

    public int getTaxable() {
        return taxable;
    }

    public void setTaxable(int taxable) {
        this.taxable = taxable;
    }


    public String getChoiceitemId() {
        return choiceitemId;
    }

    public void setChoiceitemId(String choiceitemId) {
        this.choiceitemId = choiceitemId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubAddonsNumber() {
        return subAddonsNumber;
    }

    public void setSubAddonsNumber(int subAddonsNumber) {
        this.subAddonsNumber = subAddonsNumber;
    }

    public List<SubAddon> getSubAddons() {
        return subAddons;
    }

    public void setSubAddons(List<SubAddon> subAddons) {
        this.subAddons = subAddons;
    }

    public String getHalf() {
        return half;
    }

    public void setHalf(String half) {
        this.half = half;
    }


    public int getPreSelect() {
        return preSelect;
    }

    public void setPreSelect(int preSelect) {
        this.preSelect = preSelect;
    }


    public int getSection() {
        return section;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSection(int section) {
        this.section = section;
    }


    @Override
    public int sectionPosition() {
        return section;
    }

    @Override
    public int indexPosition() {
        return index;
    }


    /**
     * Prefixes "qty x " only when qty is not 1, and appends "  +" with the formatted total only
     * when the total is nonzero. For example, qty 2 of a 0-calorie "Cheese" totalling 3.0 gives "2
     * x Cheese  +" followed by MyUtils.getFormattedPrice(3.0).
     */
    public String getFullText() {

        return qty == 1 ?(getTotalPrice() == 0 ? getNameWithCalorie() :
                getNameWithCalorie() + "  +" + MyUtils.getFormattedPrice(getTotalPrice())):
                (getTotalPrice() == 0 ?   qty + " x " + getNameWithCalorie() :
                        qty + " x " + getNameWithCalorie() + "  +" + MyUtils.getFormattedPrice(getTotalPrice()));
    }


    /**
     * Sub-choice prices count only when both this choice and the sub-choice have preSelect 1, and
     * each is weighted by the sub-choice's qty. The sum is then multiplied by this choice's qty.
     * Example: price 2.0, one selected sub-choice at 0.5 with qty 2, and qty 3 give (2.0 + 1.0) *
     * 3 = 9.0.
     */
    public float getTotalPrice(){
        float totalPrice = getPrice();
        if (getSubAddons() != null) {
            for (SubAddon subAddon : getSubAddons()) {
                for (Choice subChoice : subAddon.getSubChoices()) {
                    if (subChoice.preSelect == 1 && preSelect == 1) {
                        totalPrice += subChoice.getPrice() * subChoice.getQty();
                    }
                }

            }
        }
        return totalPrice * qty;
    }



    @Override
    public int type() {
        return ITEM;
    }
}
