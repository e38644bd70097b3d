package com.soltatix.orderingapplib.data.customerorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An item line of a past order. price is a boxed Float, the unit price without addons.
 */
public class MenuItem implements Serializable {

    @SerializedName("menus_id")
    @Expose
    private String menuId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("price")
    @Expose
    private Float price;

    @SerializedName("addons")
    @Expose
    private List<CustomerOrderAddon> addons;

    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("total_calorie")
    @Expose
    private int totalCalorie;

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public Float getPrice() {
        return price;
    }

    public List<CustomerOrderAddon> getAddons() {
        return addons;
    }

    /**
     * Per-unit sum of the addons' totals (each choice already times its own quantity), 0 when
     * there are no addons. Callers multiply by the item quantity.
     */
    public float getAddonsTotalPrice() {
        float total = 0;
        if (addons != null) {
            for (CustomerOrderAddon addon : addons) {
                total += addon.getTotalPrice();
            }
        }
        return total;
    }

    public String getComment() {
        return comment;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }
}
