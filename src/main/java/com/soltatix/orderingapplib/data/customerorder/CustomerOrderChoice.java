/*
 * Models one chosen option of an order line: its price, quantity, calories and optional nested
 * sub-add-ons, all mapped from JSON by Gson. getTotalPrice and getTotalCalorie add the sub-add-on
 * choices to this option and then scale the result by quantity. getFullText builds a display line
 * from getNameWithCalorie and the formatted total.
 */
package com.soltatix.orderingapplib.data.customerorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.io.Serializable;
import java.util.List;

public class CustomerOrderChoice implements Serializable {

    @SerializedName("choice_id")
    @Expose
    private String choiceId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("price")
    @Expose
    private float price;

    /**
     * Kept as a String, unlike price, and not read by any total computed here.
     */
    @SerializedName("half_price")
    @Expose
    private String halfPrice;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("half")
    @Expose
    private String half;

    @SerializedName("addons_id")
    @Expose
    private String addonsId;

    @SerializedName("calorie")
    @Expose
    private int calorie;

    /**
     * May be null, and the totals then skip it. Each sub-add-on in the list must have a non-null
     * choices list.
     */
    @SerializedName("subaddons")
    @Expose
    private List<CustomerOrderSubAddon> subAddons;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getAddonsId() {
        return addonsId;
    }

    public void setAddonsId(String addonsId) {
        this.addonsId = addonsId;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
    }

    public List<CustomerOrderSubAddon> getSubAddons() {
        return subAddons;
    }

    public void setSubAddons(List<CustomerOrderSubAddon> subAddons) {
        this.subAddons = subAddons;
    }

    public String getHalf() {
        return half;
    }

    public void setHalf(String half) {
        this.half = half;
    }

    /**
     * A calorie count of zero leaves the bare name; otherwise a name "Fries" with calorie 300
     * reads "Fries (300 cal.)".
     */
    public String getNameWithCalorie() {
        return this.calorie == 0 ? this.name : this.name + " (" + this.calorie + " cal.)";
    }

    /**
     * The "N x " prefix appears only when quantity is not 1, and the "  +price" suffix only when
     * the total is nonzero. For example, quantity 2 with total 3.5 gives "2 x Fries  +" followed
     * by MyUtils' formatting of 3.5.
     */
    public String getFullText() {
        if (this.quantity == 1)
            return this.getTotalPrice() == 0 ? this.getNameWithCalorie() : this.getNameWithCalorie() + "  +" + MyUtils.getFormattedPrice(this.getTotalPrice());
        else
            return this.getTotalPrice() == 0 ? this.quantity + " x " + this.getNameWithCalorie() :
                    this.quantity + " x " + this.getNameWithCalorie() + "  +" + MyUtils.getFormattedPrice(this.getTotalPrice());
    }

    /**
     * Adds each nested choice's price times its own quantity, then multiplies by this option's
     * quantity. It reads only the nested choice's price and quantity, so deeper sub-add-ons are
     * not counted. Example: price 2.0 with nested choices 0.5 x 2 and 1.0 x 1 gives 4.0, and
     * quantity 3 makes 12.0; quantity 0 gives 0.
     */
    public float getTotalPrice() {
        float total = getPrice();
        if (this.getSubAddons() != null) {
            for (CustomerOrderSubAddon subAddon : this.getSubAddons()) {
                for (CustomerOrderChoice presetChoice: subAddon.getChoices()) {
                    total += presetChoice.getPrice() * presetChoice.getQuantity();
                }
            }
        }

        total *= this.quantity;

        return total;
    }

    /**
     * Same walk as getTotalPrice using integer calories: 200 plus a nested 50 x 2 gives 300, and
     * quantity 2 makes 600.
     */
    public int getTotalCalorie() {
        int total = getCalorie();
        if (this.getSubAddons() != null) {
            for (CustomerOrderSubAddon subAddon : this.getSubAddons()) {
                for (CustomerOrderChoice choice: subAddon.getChoices()) {
                    total += choice.getCalorie() * choice.getQuantity();
                }
            }
        }
        total *= this.quantity;

        return total;
    }
}
