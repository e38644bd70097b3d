/*
 * One line item of an order. The menu id, quantity, instruction and selected addons go to request
 * keys, while name, totalPrice, totalCalorie, baseCategory, taxable and addonsEdit are
 * unannotated. NewOrder matches items by menusId and groups them by baseCategory id, so both
 * should be set before an item is added to an order.
 */
package com.soltatix.orderingapplib.data.addneworder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.Addon;
import com.soltatix.orderingapplib.data.BaseCategory;

import java.io.Serializable;
import java.util.List;

public class NewOrderMenuItem implements Serializable {

    @SerializedName("menus_id")
    @Expose
    private String menusId;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("instruction")
    @Expose
    private String instruction;

    /**
     * Has no initializer, so it stays null until setNewOrderAddons is called.
     */
    @SerializedName("addons")
    @Expose
    private List<NewOrderAddon> newOrderAddons;

    private String name = "";
    /**
     * Stored as given; nothing here derives it from the quantity or the addons.
     */
    private float totalPrice;
    private float totalCalorie;
    /**
     * NewOrder's grouping methods read its id and throw if it is null.
     */
    private BaseCategory baseCategory;
    /**
     * A string flag that defaults to "1".
     */
    private String taxable = "1";

    /**
     * Holds a full Addon list kept apart from newOrderAddons; this class does not derive one from
     * the other.
     */
    private List<Addon> addonsEdit;


    public String getMenusId() {
        return menusId;
    }

    public void setMenusId(String menusId) {
        this.menusId = menusId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }


    public List<NewOrderAddon> getNewOrderAddons() {
        return newOrderAddons;
    }

    public void setNewOrderAddons(List<NewOrderAddon> newOrderAddons) {
        this.newOrderAddons = newOrderAddons;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public BaseCategory getBaseCategory() {
        return baseCategory;
    }

    public void setBaseCategory(BaseCategory baseCategory) {
        this.baseCategory = baseCategory;
    }


    public String getTaxable() {
        return taxable;
    }

    public void setTaxable(String taxable) {
        this.taxable = taxable;
    }

    public List<Addon> getAddonsEdit() {
        return addonsEdit;
    }

    public void setAddonsEdit(List<Addon> addonsEdit) {
        this.addonsEdit = addonsEdit;
    }
}
