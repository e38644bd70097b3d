package com.soltatix.orderingapplib.data.customerorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A past order of the customer, as listed by the order history. Serializable, with everything it
 * holds, because it is passed to the detail screen as an Intent extra.
 */
public class CustomerOrder implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * "yyyy-MM-dd HH:mm:ss" (DateUtils.FULL_DATE_TIME_V2).
     */
    @SerializedName("created")
    @Expose
    private String created;

    /**
     * "pickup" or "delivery".
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The payment method's name.
     */
    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;

    @SerializedName("address")
    @Expose
    private Address address;

    @SerializedName("items")
    @Expose
    private List<MenuItem> menuItems;

    @SerializedName("total")
    @Expose
    private Total total;

    @SerializedName("total_calorie")
    @Expose
    private int totalCalorie;

    @SerializedName("instruction")
    @Expose
    private String instruction;

    public String getId() {
        return id;
    }

    public String getCreated() {
        return created;
    }

    public String getType() {
        return type;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Address getAddress() {
        return address;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public Total getTotal() {
        return total;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public String getInstruction() {
        return instruction;
    }

    /**
     * The delivery address as stored with the order. Not a CustomerAddress: the label is
     * "address_label".
     */
    public static class Address implements Serializable {

        @SerializedName("address_label")
        @Expose
        private String addressLabel;

        @SerializedName("street_address")
        @Expose
        private String streetAddress;

        @SerializedName("apt")
        @Expose
        private String apt;

        @SerializedName("cross_street")
        @Expose
        private String crossStreet;

        public String getAddressLabel() {
            return addressLabel;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public void setStreetAddress(String streetAddress) {
            this.streetAddress = streetAddress;
        }

        public String getApt() {
            return apt;
        }

        public String getCrossStreet() {
            return crossStreet;
        }
    }
}
