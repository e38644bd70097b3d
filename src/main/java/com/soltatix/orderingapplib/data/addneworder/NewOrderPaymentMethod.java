/*
 * Holds a payment type and an optional card, both serialized by Gson. A public, unannotated name
 * field is kept alongside them, and getPaymentName returns it.
 */
package com.soltatix.orderingapplib.data.addneworder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewOrderPaymentMethod {
    @SerializedName("type")
    @Expose
    private String type = "";

    /**
     * Null by default, so it is only present once setCard is called.
     */
    @SerializedName("card")
    @Expose
    private NewOrderCard card = null;

    public String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NewOrderCard getCard() {
        return card;
    }

    public void setCard(NewOrderCard card) {
        this.card = card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same result as getName, so it returns null until setName is called because name has no
     * initializer.
     */
    public String getPaymentName() {
        return getName();
    }
}
