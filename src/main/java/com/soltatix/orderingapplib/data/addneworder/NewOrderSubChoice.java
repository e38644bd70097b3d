/*
 * Holds one choice picked inside a sub-addon, written by Gson as "choice_id", "quantity" and
 * "name".
 */
package com.soltatix.orderingapplib.data.addneworder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Choice picked inside a sub-addon. name is the display text shown in the cart.
 */
public class NewOrderSubChoice implements Serializable {

    @SerializedName("choice_id")
    @Expose
    private String choiceId;

    /**
     * An int, so it is 0 until setQuantity is called.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    /**
     * Starts as "" so the cart text is not null unless setName(null) is called.
     */
    @SerializedName("name")
    @Expose
    private String name = "";

    public String getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
    }

    /**
     * quantity has no getter; Gson reads the field when serializing.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
