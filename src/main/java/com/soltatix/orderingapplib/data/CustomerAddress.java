/*
 * Extends Address with the saved-address fields the server sends, such as label, display text,
 * apartment, cross street, phone and default flag. Its phone helpers read phone by position like
 * Customer's do, keeping the last 14 characters as the local number. getCountryCode overrides
 * Address's version.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerAddress extends Address implements Serializable {


    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("label")
    private String label;


    @Expose
    @SerializedName("address_display")
    private String address_show;


    @Expose
    @SerializedName("apt")
    private String apt;

    @Expose
    @SerializedName("cross_street")
    private String crossStreet;

    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * The JSON key is "default", which is a Java keyword, so the field is named defaults.
     */
    @Expose
    @SerializedName("default")
    private String defaults;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAddress_show() {
        return address_show;
    }

    public void setAddress_show(String address_show) {
        this.address_show = address_show;
    }


    public String getApt() {
        return apt;
    }

    public void setApt(String apt) {
        this.apt = apt;
    }

    public String getCrossStreet() {
        return crossStreet;
    }

    public void setCrossStreet(String crossStreet) {
        this.crossStreet = crossStreet;
    }


    public String getPhone() {
        return phone;
    }


    /**
     * Splits on "(" and rejoins the first two parts with " (", so "+1(555) 123-4567" becomes "+1
     * (555) 123-4567". A phone with no "(" throws on index 1 and comes back unchanged.
     */
    public String getPhoneFormatted(){
        String formattedPhone = phone;
        try {
            String[] phoneComponents = formattedPhone.split("\\(");
            formattedPhone = phoneComponents[0]+" ("+phoneComponents[1];
        }catch (Exception e){
            e.printStackTrace();
        }
        return formattedPhone;
    }

    /**
     * Follows the same rule as Customer.getPhoneSingle: it returns the last 14 characters, or
     * phone unchanged when it is shorter or null.
     */
    public String getPhoneSingle() {
        try {
            return phone.substring(phone.length() - 14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }


    /**
     * Unlike Customer's version, an empty prefix from a phone of exactly 14 characters falls back
     * to "+1", as does a shorter or null phone.
     */
    @Override
    public String getCountryCode() {
        String result = "+1";
        String countryCode = "+1";
        try {
            countryCode = phone.substring(0, phone.length() - 14);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!countryCode.equals("")){
            result = countryCode;
        }

        return result;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDefaults() {
        return defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }
}
