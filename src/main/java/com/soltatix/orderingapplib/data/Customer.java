/*
 * Holds a customer as mapped by Gson: token, names, contact details, order count, loyalty, default
 * address, and the discount tokens the customer may use. The phone helpers split defaultPhone by
 * position. They treat its last 14 characters as the local number and whatever comes before them
 * as the country code.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {

    @Expose
    @SerializedName("customer_token")
    private String customerToken;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("full_name")
    private String fullName;

    @Expose
    @SerializedName("default_phone")
    private String defaultPhone;

    @Expose
    @SerializedName("num_orders")
    private int numOrder = 0;

    @Expose
    @SerializedName("loyalty")
    private CustomerLoyaltyPoint loyalty;

    /**
     * Tokens of the discounts open to this customer, checked by isDiscountApplicableForCustomer;
     * null when the JSON leaves it out.
     */
    @Expose
    @SerializedName("applicable_discount")
    private String[] applicableDiscount;


    @Expose
    @SerializedName("default_address")
    private CustomerAddress defaultAddress;




    public String getCustomerToken() {
        return customerToken;
    }

    public void setCustomerToken(String customerToken) {
        this.customerToken = customerToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDefaultPhone() {
        return defaultPhone;
    }

    //get phone only without country code
    public String getPhoneSingle() {
        try {
            // A defaultPhone shorter than 14 characters makes substring throw, and so does a null
            // one. Either way the exception is printed and defaultPhone itself is returned,
            // possibly null.
            return defaultPhone.substring(defaultPhone.length() - 14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultPhone;
    }


    /**
     * Returns the characters before the last 14, so "+44" followed by a 14-character number gives
     * "+44". Exactly 14 characters give "", and a shorter or null phone keeps the "+1" default.
     */
    public String getCountryCode() {
        String countryCode = "+1";
        try {
            countryCode = defaultPhone.substring(0, defaultPhone.length() - 14);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countryCode;
    }

    public void setDefaultPhone(String defaultPhone) {
        this.defaultPhone = defaultPhone;
    }

    public int getNumOrder() {
        return numOrder;
    }

    public void setNumOrder(int numOrder) {
        this.numOrder = numOrder;
    }

    public CustomerLoyaltyPoint getLoyalty() {
        return loyalty;
    }

    public void setLoyalty(CustomerLoyaltyPoint loyalty) {
        this.loyalty = loyalty;
    }

    public String[] getApplicableDiscount() {
        return applicableDiscount;
    }

    public void setApplicableDiscount(String[] applicableDiscount) {
        this.applicableDiscount = applicableDiscount;
    }

    public CustomerAddress getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(CustomerAddress defaultAddress) {
        this.defaultAddress = defaultAddress;
    }




    /**
     * Matches discountToken exactly against each entry, and a null array gives false. A null entry
     * throws inside the loop, and the catch turns that into false even when a later entry would
     * match.
     */
    public boolean isDiscountApplicableForCustomer(String discountToken){
        try {
            if (applicableDiscount != null) {
                for (String s : applicableDiscount) {
                    if (s.equals(discountToken)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
