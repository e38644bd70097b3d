/*
 * One chosen option within an order's addon, carrying a choice id, a quantity and optional nested
 * sub-addons under Gson-mapped keys. The name, half and isPizzaChoice fields are unannotated
 * extras for client use.
 */
package com.soltatix.orderingapplib.data.addneworder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewOrderChoice implements Serializable {
    @SerializedName("choice_id")
    @Expose
    private String choiceId;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    /**
     * Starts null, not empty, so callers must check it before iterating.
     */
    @SerializedName("subaddons")
    @Expose
    private List<NewOrderSubAddon> subAddons = null;

    private String name = "";
    /**
     * Package-private; half defaults to an empty string and isPizzaChoice to false.
     */
    String half = "";
    boolean isPizzaChoice = false;

    public String getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<NewOrderSubAddon> getSubAddons() {
        return subAddons;
    }

    public void setSubAddons(List<NewOrderSubAddon> subAddons) {
        this.subAddons = subAddons;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHalf() {
        return half;
    }

    public void setHalf(String half) {
        this.half = half;
    }

    public boolean isPizzaChoice() {
        return isPizzaChoice;
    }

    public void setPizzaChoice(boolean pizzaChoice) {
        isPizzaChoice = pizzaChoice;
    }
}
